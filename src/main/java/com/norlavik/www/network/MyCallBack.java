/*
 * Delivers a request's outcome: raw reply on success, or code and message.
 */
package com.norlavik.www.network;

public interface MyCallBack {
    void OnSuccess(String result);
    void OnFailure(int code,String message);

}
