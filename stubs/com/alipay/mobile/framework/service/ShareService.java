/*
 * Stand-in for the mobile framework's share service interface: the abstract service that the
 * framework stand-in creates (attach, then onCreate) and hands out by its class name.
 */
package com.alipay.mobile.framework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class ShareService {
    /** Told by the share app how a share ended. */
    public interface ShareActionListener {
        void onComplete(int channel);

        void onException(int channel, ShareException exception);
    }

    private MicroApplicationContext microApplicationContext;

    /** Called once by the framework stand-in when it creates the service. */
    public final void attach(MicroApplicationContext context, Bundle params) {
        microApplicationContext = context;
        onCreate(params);
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    public abstract void silentShare(ShareContent shareContent, int channel, String biz);

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract ShareActionListener getShareActionListener();

    public abstract void AuthWeibo(AuthWeiboListener reciver);

    public abstract AuthWeiboListener getAuthWeiboListener();

    public abstract void unRegisterAuthWeiboListener();

    public abstract void getWeiboUserPic(String uid, String accessToken, int imgType, GetWeiboUserPicListener listener);

    public abstract void AuthWeixin();

    public abstract void getWeixinUserPic(String code);

    public abstract GetWeixinUserPicListener getWeixinUserPicListener();

    public abstract void setWeixinUserPicListener(GetWeixinUserPicListener listener);

    public abstract boolean shareMMFriendsByIntent(Activity activity, Uri uri, String desc);

    public abstract boolean shareMMTimelineByIntent(Activity activity, Uri uri, String desc);

    public abstract void initWeixin(String appId, String secretId);

    public abstract void initLaiwang(String appId, String secretId);

    public abstract void initWeiBo(String appId, String secretId, String redirctUrl);

    public abstract void setAppName(String appName);

    public abstract void initQQ(String appId);

    public abstract void initQZone(String appId);

    public abstract void initAlipayContact(String appId);

    public abstract void initDingDing(String appId);

    public abstract void setContactShareListener(ContactShareListener listener);

    public abstract ContactShareListener getContactShareListener();

    public abstract TencentFilterListener getTencentFilterListener();

    public abstract void setTencentFilterListener(TencentFilterListener listener);

    public abstract boolean isDingDingInstalled(Context context);

    public abstract boolean isDingDingSupported(Context context);

    public abstract boolean isChannelClientInstalled(int channel);

    public abstract ShareTokenListener getShareTokenListener();

    public abstract void setShareTokenListener(ShareTokenListener shareTokenListener);

    public abstract GroupShareListener getGroupShareListener();

    public abstract void setGroupShareListener(GroupShareListener groupShareListener);
}
