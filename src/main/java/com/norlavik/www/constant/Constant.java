package com.norlavik.www.constant;

public class Constant {
    /** state of a successful reply */
    public static final int CODE_SUCCESS = 200;
    public static final boolean isShowLog = false;
    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络";
    public static final String SERVICE_ERROR_MESSAGE = "服务器异常，请稍后重试";
}
