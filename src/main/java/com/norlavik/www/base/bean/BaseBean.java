package com.norlavik.www.base.bean;

import java.io.Serializable;

/**
 * Common part of every reply: state (200 on success) and, on a refusal, error.message.
 */
public class BaseBean implements Serializable {
    private int state;
    private ErrorBean error;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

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
