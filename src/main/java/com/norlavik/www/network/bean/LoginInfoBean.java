/*
 * Carries the login reply as a DataBean under data, holding the session token and the user id
 * behind plain getters and setters; data stays null until set, and userId reads 0 when never set.
 */
package com.norlavik.www.network.bean;

import com.norlavik.www.base.bean.BaseBean;

/**
 * Reply of the login: the session token and the user's id.
 */
public class LoginInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        private int userId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
