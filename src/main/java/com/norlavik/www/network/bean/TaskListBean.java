/*
 * Holds one page of a task list: data.total is a count kept apart from data.list, so list.size()
 * of one page can be smaller than it. Each row carries its id, state, creation time, invitation
 * code, the nodes it has reached and its business data as JSON text to be parsed into
 * TaskListDesBean. The lists start as empty ArrayLists, so a page filled without them reads as
 * empty rather than null.
 */
package com.norlavik.www.network.bean;

import com.norlavik.www.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the task lists (getForListForInvitation, HbgetList): one page of tasks.
 */
public class TaskListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Comparing total with the rows loaded so far tells whether more remain, e.g. total 45
         * with 20 rows loaded leaves 25.
         */
        private int total;
        private List<ListBean> list = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One task: businessData is the JSON text of TaskListDesBean.
         */
        public static class ListBean {
            private int id;
            private int state;
            private long createTime;
            /**
             * Raw JSON text; parse it into TaskListDesBean before reading order or task fields,
             * and expect the parse to fail if it is null or malformed.
             */
            private String businessData;
            /**
             * Null when the reply carries no invitation, so check it before calling getCode.
             */
            private InvitationBean invitation;
            /**
             * Starts empty, so a task with no reached nodes gives an empty list, not null, unless
             * the setter is handed null.
             */
            private List<ArriveNodesBean> arriveNodes = new ArrayList<>();

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getBusinessData() {
                return businessData;
            }

            public void setBusinessData(String businessData) {
                this.businessData = businessData;
            }

            public InvitationBean getInvitation() {
                return invitation;
            }

            public void setInvitation(InvitationBean invitation) {
                this.invitation = invitation;
            }

            public List<ArriveNodesBean> getArriveNodes() {
                return arriveNodes;
            }

            public void setArriveNodes(List<ArriveNodesBean> arriveNodes) {
                this.arriveNodes = arriveNodes;
            }

            public static class InvitationBean {
                private String code;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }

            public static class ArriveNodesBean {
                /**
                 * The node id is a String kept beside its title, so a list row can show the title
                 * without looking up the flow tree.
                 */
                private String nodeId;
                private String nodeTitle;

                public String getNodeId() {
                    return nodeId;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeTitle() {
                    return nodeTitle;
                }

                public void setNodeTitle(String nodeTitle) {
                    this.nodeTitle = nodeTitle;
                }
            }
        }
    }
}
