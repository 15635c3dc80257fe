/*
 * Holds the reply's numeric state beside two optional parts: data, with the list of users and the
 * aiHandleFlag, and error, with a message. Every nested class implements Serializable, so the
 * whole reply can go through Java serialization as long as the lists it holds are serializable
 * too.
 */
package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of geteffectivelist: the users who may confirm a node (确权人), and whether the node may
 * be handled without one (aiHandleFlag). error carries the message of a refused call.
 */
public class Qqr implements Serializable {
    private int state;
    private DataBean data;
    private ErrorBean error;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class DataBean implements Serializable {
        /**
         * No default list is given, so userList is null until set; a caller that iterates it must
         * handle null.
         */
        private List<UserBean> userList;
        /**
         * A primitive, so it reads false when the reply never sets it.
         */
        private boolean aiHandleFlag;

        public List<UserBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserBean> userList) {
            this.userList = userList;
        }

        public boolean isAiHandleFlag() {
            return aiHandleFlag;
        }

        public void setAiHandleFlag(boolean aiHandleFlag) {
            this.aiHandleFlag = aiHandleFlag;
        }

        public static class UserBean implements Serializable {
            private String id;
            private String nickname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }

    /**
     * Only the message is kept; error itself is null unless set, so check it is present before
     * reading the message.
     */
    public static class ErrorBean implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
