/* Stand-in for the mobile framework's share content: what is shared, as a serializable bean. */
package com.alipay.mobile.common.share;

import java.io.Serializable;
import java.util.HashMap;

public class ShareContent implements Serializable {
    private String contentType;
    private String title;
    private String content;
    private String url;
    private String extData;
    private HashMap<String, Object> extraInfo;

    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /** For SMS: the receiver's phone number. */
    public String getExtData() { return extData; }
    public void setExtData(String extData) { this.extData = extData; }
    public HashMap<String, Object> getExtraInfo() { return extraInfo; }
    public void setExtraInfo(HashMap<String, Object> extraInfo) { this.extraInfo = extraInfo; }
}
