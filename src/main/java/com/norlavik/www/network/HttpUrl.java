/*
 * Builds the endpoint addresses the network code calls by joining base addresses, read once from
 * system properties with built-in defaults, to fixed paths. Each value is computed when the class
 * first loads, so setting the properties later changes nothing.
 */
package com.norlavik.www.network;

public class HttpUrl {
    /**
     * Must stay above the constants that use it: static fields initialize in source order, so
     * moving it below them would make them start with "null".
     */
    private static String BASE_URL = System.getProperty("app.files.url", "https://files.example");
    /**
     * Ends with the query key, so callers append the picture id directly.
     */
    public static final String PIC_DOWNLOAD = BASE_URL +
            "/file/getDataForId.do?uid="; // + 图片的id
    public static final String PIC_DOWNLOAD_THUMBNAIL = BASE_URL +
            "/file/getThumbnailForId.do?uid="; // 缩略图下载，  + 图片的id



    private static String BASE_BUSINESS_URL = System.getProperty("app.business.url", "http://203.0.113.10:10002");
    private static String BASE_WORKFLOW_URL = System.getProperty("app.workflow.url", "http://203.0.113.10:10010");

    public static final String PIC_UPLOAD = BASE_BUSINESS_URL +
            "/file/uploadBigFiles.do"; // 图片上传

    /*
  * 业务接口
  * */
    public static String URL_LOGIN = BASE_BUSINESS_URL +"/user/login/loginForUserName.do";
    public static String GET_USER_INFO = BASE_BUSINESS_URL +"/user/organization/centre/user/get/getForUserId.do";
    public static String MODIFICATION_PASSWORD =  BASE_BUSINESS_URL +"/user/password/modification.do";
    public static String QQR_URL = BASE_BUSINESS_URL +"/flow/node/protect/participant/geteffectivelist.do";
    /**
     * Same download path as PIC_DOWNLOAD, but on the business host and keyed by sign instead of
     * uid.
     */
    public static final String PIC_DOWNLOAD_NEW = BASE_BUSINESS_URL +
            "/file/getDataForId.do?sign="; // + 图片的sign
    public static final String PIC_DOWNLOAD_THUMBNAIL_NEW = BASE_BUSINESS_URL +
            "/file/getThumbnailForId.do?sign="; // 缩略图下载，  + 图片的sign
    public static String GET_FOR_LIST_FOR_INVITATION = BASE_BUSINESS_URL +"/flow/business/get/getForListForInvitation.do";
    public static String GET_TREE_FOR_ID= BASE_BUSINESS_URL +"/flow/business/get/getTreeForId.do";
    public static String SUBMIT_PROGRESS= BASE_BUSINESS_URL +"/flow/business/progress/submit.do";
    public static String ADD_TASK= BASE_BUSINESS_URL +"/flow/business/invitation/add.do";
    public static String SUBMIT_GOODS_INFO= BASE_BUSINESS_URL +"/partner/goods/set/update.do";

}
