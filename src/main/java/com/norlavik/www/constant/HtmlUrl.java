package com.norlavik.www.constant;

/**
 * Pages of the agreement and the privacy policy on the business server.
 */
public class HtmlUrl {
    private static final String BASE_HTML_URL = System.getProperty("app.business.url", "http://203.0.113.10:10002");
    public static final String SERVICE = BASE_HTML_URL + "/html/service.html";
    public static final String REGISTER_PRIVACY = BASE_HTML_URL + "/html/privacy.html";
}
