/*
 * Stand-in for the share kit's Weibo open API runner. It does not go to the network: on its own
 * thread it answers users/show from the sign-in settings (share.weibo.uid, share.weibo.token) and
 * the avatar setting share.weibo.avatar; any other request, or a uid/token that the sign-in did
 * not issue, gets onError.
 */
package com.alipay.android.shareassist.misc;

import com.alipay.android.shareassist.api.WeiboApi;

import org.json.JSONObject;

import java.io.IOException;

public class AsyncWeiboRunner {
    public static void request(final String url, final WeiboParameters params, final String method,
                               final WeiboApi.RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(answer(url, params, method));
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        }, "weibo-runner").start();
    }

    private static String answer(String url, WeiboParameters params, String method) throws Exception {
        if (!"GET".equals(method) || url == null || !url.endsWith("/2/users/show.json")) {
            throw new IOException("not served: " + method + " " + url);
        }
        String uid = params.getValue("uid");
        String token = params.getValue("access_token");
        if (uid == null || !uid.equals(System.getProperty("share.weibo.uid"))
                || token == null || !token.equals(System.getProperty("share.weibo.token"))) {
            throw new IOException("invalid access token");
        }
        String avatar = System.getProperty("share.weibo.avatar");
        if (avatar == null) {
            throw new IOException("no avatar for " + uid);
        }
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("profile_image_url", avatar + "?size=50");
        user.put("avatar_large", avatar + "?size=180");
        user.put("avatar_hd", avatar + "?size=hd");
        return user.toString();
    }
}
