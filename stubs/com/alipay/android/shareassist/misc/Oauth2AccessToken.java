/* Stand-in for the share kit's Weibo OAuth2 token: valid while it has a token and is not expired. */
package com.alipay.android.shareassist.misc;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token;
    private String refreshToken;
    private String uid;
    private long expiresTime;

    public void setToken(String token) { this.token = token; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public void setUid(String uid) { this.uid = uid; }
    /** Absolute expiry time in milliseconds. */
    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }
}
