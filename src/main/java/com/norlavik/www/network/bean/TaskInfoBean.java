/*
 * Wraps the reply's data: a DataBean with the customer manager and face-sign checker as plain
 * strings, set and read without checks.
 */
package com.norlavik.www.network.bean;

import com.norlavik.www.base.bean.BaseBean;

/**
 * Reply of getHbTaskForId: the underwriting task's customer manager and face-sign checker (empty
 * while not yet named).
 */
public class TaskInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each field is null when never set and, per the reply, empty while no one is named, so a
         * display has to handle both cases.
         */
        private String customerManager;
        private String faceChecker;

        public String getCustomerManager() {
            return customerManager;
        }

        public void setCustomerManager(String customerManager) {
            this.customerManager = customerManager;
        }

        public String getFaceChecker() {
            return faceChecker;
        }

        public void setFaceChecker(String faceChecker) {
            this.faceChecker = faceChecker;
        }
    }
}
