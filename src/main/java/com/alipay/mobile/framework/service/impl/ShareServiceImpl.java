/*
 * Runs sharing and social-login requests across the host app's processes. silentShare logs a start
 * event, then either forwards the request over IPC when called in a lite process, or runs the
 * token and Tencent filters, optionally tags the URL with the channel, and hands the content to
 * the SMS listener or a share-selection app. onCreate starts a HandlerThread and registers
 * ResponseHandler in a lite process or RequestHandler in the main process under the same key.
 * RequestHandler swaps in a temporary action listener so the main-process result is sent back to
 * the lite process. The remaining methods store listeners, write channel credentials into static
 * fields, and wrap Weibo and Weixin auth, avatar lookups and installed-client checks.
 */
package com.alipay.mobile.framework.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.shareassist.DefaultAlipayCallbackActivity;
import com.alipay.android.shareassist.WeixinResponseHelper;
import com.alipay.android.shareassist.api.ContactApi;
import com.alipay.android.shareassist.api.DingDingApi;
import com.alipay.android.shareassist.api.LaiwangApi;
import com.alipay.android.shareassist.api.QQShareApi;
import com.alipay.android.shareassist.api.QZoneShare;
import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.android.shareassist.misc.AsyncWeiboRunner;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;
import com.alipay.android.shareassist.misc.WeixinApiRequest;
import com.alipay.android.shareassist.ui.WeiboAuthActivity;
import com.alipay.android.shareassist.utils.WeixinHelper;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.liteprocess.ipc.IpcMsgClient;
import com.alipay.mobile.liteprocess.ipc.IpcMsgServer;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Each listener field holds one instance; a setter overwrites the previous value without notice,
 * and a getter returns whatever was last set, possibly null.
 */
public class ShareServiceImpl extends ShareService {
    private final String tag = "ShareServiceImpl";
    private ShareActionListener shareActionListener            = null;
    private AuthWeiboListener authWeiboListener                = null;
    private GetWeixinUserPicListener weixinUserPicListener     = null;
    private ContactShareListener contactShareListener          = null;
    private TencentFilterListener tencentFilterListener        = null;
    private ShareTokenListener shareTokenListener              = null;
    private GroupShareListener groupShareListener              = null;
    private IDDShareApi dingDingShareApi;
    /**
     * Used as the HandlerThread name and as the IPC business key on both the client and the server
     * side, so requests and replies only match while both processes use this same value.
     */
    private String ipcBizKey = "share";
    /**
     * Created and started in onCreate and quit in onDestroy; its looper runs the IPC handlers, so
     * their listener callbacks run on this thread rather than the UI thread.
     */
    private HandlerThread ipcHandlerThread;

    /**
     * Turns a channel code into a name for behavior logging. Codes are single bit values except
     * 65535 for all; 1024, 2048 and 16384 all give "alp". A combined value such as 10 (bits 8 and
     * 2) matches no case and gives "unknown".
     */
    private static String getShareChannelName(int channel) {
        switch (channel) {
            case 8:
                return "weixin";
            case 16:
                return "weixinTimeline";
            case 2:
                return "sms";
            case 4:
                return "weibo";
            case 32:
                return "copyLink";
            case 512:
                return "qq";
            case 256:
                return "qqZone";
            case 64:
                return "laiwang";
            case 128:
                return "laiwangimeline";
            case 1024:
                return "alp";
            case 2048:
                return "alp";
            case 65535:
                return "all";
            case 4096:
                return "dingtalkSession";
            case 8192:
                return "group";
            case 16384:
                return "alp";
            default:
                break;
        }
        return "unknown";
    }

    @Override
    public void silentShare(final ShareContent shareContent, final int channel, final String biz) {
        // Returning here means nothing is logged or forwarded for null content.
        if (shareContent == null) {
            LoggerFactory.getTraceLogger().error("share", "share content is null");
            return;
        }

        // The start event is logged before IPC forwarding and before the filters, so it is
        // recorded even when a filter later cancels the share, and a forwarded share is also
        // logged again in the main process.
        Behavor behavor = new Behavor();
        behavor.setParam1(getShareChannelName(channel));
        behavor.setParam2(shareContent.getContentType());
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        behavor.setSeedID("Share_Start");
        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);

        //轻进程内通过 IPC 交给主进程分享
        try {
            // The request is packed as message what=1 under the keys ShareContent, shareType and
            // biz, which RequestHandler reads back by the same keys; the return keeps the share
            // from also running locally. If the IPC call throws, the error is only logged and the
            // share falls through to the local path below.
            if (LiteProcessApi.isLiteProcess()) {
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putSerializable("ShareContent", shareContent);
                data.putInt("shareType", channel);
                data.putString("biz", biz);
                msg.setData(data);
                IpcMsgClient.send(ipcBizKey, msg);
                return;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("share", Log.getStackTraceString(e));
        }

        //由口令监听器过滤分享
        if (getShareTokenListener() != null && getShareTokenListener().isFilter(channel, shareContent, biz, null)) {
            // A true result from the token listener ends the share here, so the Tencent filter and
            // the dispatch below never run for it.
            return;
        }

        //由腾讯渠道过滤器拦截分享
        if (null != getTencentFilterListener() && getTencentFilterListener().isFilter(channel, shareContent)) {
            // Reached only when no token listener is set or it declined, so the Tencent filter
            // sees content the token check let through.
            return;
        }

        try {
            // When the isAppendChannel extra is true, the channel code is appended as a sharetype
            // query parameter. For example "page?x=1" on channel 8 becomes "page?x=1&sharetype=8",
            // and "page" becomes "page?sharetype=8". Channels 1024, 2048 and 2 keep their URL. The
            // caller's ShareContent is changed in place. A non-Boolean extra throws on the cast;
            // that is swallowed and the URL stays as it was.
            if (shareContent.getExtraInfo() != null && shareContent.getExtraInfo().get("isAppendChannel") != null && (Boolean)shareContent.getExtraInfo().get("isAppendChannel")) {
                String url = shareContent.getUrl();
                if (!TextUtils.isEmpty(url) && 1024 != channel && 2048 != channel && 2 != channel) {
                    url = url + (url.contains("?") ? "&" : "?") + "sharetype=" + String.valueOf(channel);
                    shareContent.setUrl(url);
                }
            }
        } catch (Exception e) {
        }

        // This is a bit test, so any code with bit 2 set goes to SMS when extData is non-empty;
        // 65535 ("all") matches too. With no contact listener set, such a share does nothing at
        // all.
        if ((channel & 2) != 0 && !TextUtils.isEmpty(shareContent.getExtData())) {
            if (contactShareListener != null) {
                contactShareListener.shareSMS(shareContent);
            }
        } else {
            // Every other case bundles channel, biz and content under the keys share_type, biz and
            // share_content and starts the app with id "10000012".
            Bundle data = new Bundle();
            data.putInt("share_type", channel);
            data.putString("biz", biz);
            data.putSerializable("share_content", shareContent);

            try {
                getMicroApplicationContext().startApp("", "10000012", data);
            } catch (AppLoadException e) {
                // Only a fixed message is kept; the AppLoadException cause is dropped, and the
                // ShareException reaches the caller, or RequestHandler when the share came over
                // IPC.
                throw new ShareException("start share select fail");
            }
        }
    }

    /**
     * Unwraps the holder returned by getTopActivity. AuthWeibo, AuthWeixin and
     * isChannelClientInstalled use this context directly, so they rely on an activity being held
     * at the time of the call.
     */
    private static Context getTopActivityContext(){
        Context context = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        Log.i("ShareServiceImpl", "TopActivity is:" + context);
        return context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The thread is started before getLooper is called because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        ipcHandlerThread = new HandlerThread(ipcBizKey);
        ipcHandlerThread.start();

        try {
            // At most one handler is registered per process: the response side in a lite process,
            // the request side in the main process, and none if neither check holds. Failures are
            // logged so service creation still completes.
            if (LiteProcessApi.isLiteProcess()) {
                IpcMsgClient.registerRspBizHandler(ipcBizKey, new ResponseHandler(ipcHandlerThread.getLooper()));
            } else if (LiteProcessApi.isMainProcess()) {
                IpcMsgServer.registerReqBizHandler(ipcBizKey, new RequestHandler(ipcHandlerThread.getLooper()));
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("share", Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy(Bundle bundle) {
        // The null check covers onDestroy without a prior onCreate. quit discards pending
        // messages, so IPC messages still queued at that point are never handled.
        if (ipcHandlerThread != null) {
            ipcHandlerThread.quit();
        }
    }

    @Override
    public void setShareActionListener(ShareActionListener listener) {
        shareActionListener = listener;
    }

    @Override
    public ShareActionListener getShareActionListener() {
        return shareActionListener;
    }

    /**
     * The listener is stored before anything else, so it stays available through
     * getAuthWeiboListener until unRegisterAuthWeiboListener clears it. Missing preference keys
     * load as empty strings and 0.
     */
    @Override
    public void AuthWeibo(AuthWeiboListener reciver) {
        authWeiboListener = reciver;
        Oauth2AccessToken mWeiboToken = new Oauth2AccessToken();
        String accessToken = null, refreshToken = null, userId = null;
        long expiresIn = 0l;

        SharedPreferences preferences = getTopActivityContext().getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE);
        if (preferences != null) {
            accessToken = preferences.getString("access_token", "");
            mWeiboToken.setToken(accessToken);
            expiresIn = preferences.getLong("expires_in", 0l);
            mWeiboToken.setExpiresTime(expiresIn);
            refreshToken = preferences.getString("refresh_token", "");
            mWeiboToken.setRefreshToken(refreshToken);
            userId = preferences.getString("uid", "");
            mWeiboToken.setUid(userId);
        }

        // With a valid stored session the listener gets the uid and token immediately and no
        // activity is started. Otherwise AuthWeiboActivity opens in the top running app and this
        // method returns without calling the listener.
        if (mWeiboToken.isSessionValid()) {
            if (reciver != null) {
                reciver.onSuccess(userId, accessToken);
            }
        } else {
            getMicroApplicationContext().startActivity(getMicroApplicationContext().findTopRunningApp(),
                    com.alipay.auth.AuthWeiboActivity.class.getName());
        }
    }

    @Override
    public AuthWeiboListener getAuthWeiboListener() {
        return authWeiboListener;
    }

    @Override
    public void unRegisterAuthWeiboListener() {
        authWeiboListener = null;
    }

    /**
     * A null listener skips the request entirely. An empty uid or token fails synchronously;
     * otherwise the result arrives later through the request callbacks below.
     */
    @Override
    public void getWeiboUserPic(String uid, String access_token, final int imgType, final GetWeiboUserPicListener listener) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(access_token)) {
            listener.onFail();
            return;
        }

        WeiboParameters params = new WeiboParameters();
        params.add("uid", uid);
        params.add("access_token", access_token);

        AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET", new WeiboApi.RequestListener(){
            @Override
            public final void onComplete(String info) {
                try {
                    Log.w("ShareServiceImpl", "Response: " + info);
                    JSONObject obj = new JSONObject(info);
                    // avatar_large is read first as the default, and getString throws when a key
                    // is missing, which lands in onFail. So a response without avatar_large fails
                    // even for imgType 3. imgType 1 picks profile_image_url, 2 avatar_large, 3
                    // avatar_hd, and any other value keeps avatar_large.
                    String pic_url = obj.getString("avatar_large");

                    switch (imgType) {
                        case 2:
                            pic_url = obj.getString("avatar_large");
                            break;
                        case 3:
                            pic_url = obj.getString("avatar_hd");
                            break;
                        case 1:
                            pic_url = obj.getString("profile_image_url");
                            break;
                        default:
                            break;
                    }

                    if (!TextUtils.isEmpty(pic_url)) {
                        listener.onSuccess(pic_url);
                    } else {
                        listener.onFail();
                        Log.w("ShareServiceImpl", "Failed to receive access token");
                    }
                } catch (Exception e) {
                    listener.onFail();
                }
            }

            @Override
            public final void onError(Exception exception) {
                // Network or request errors end in the same onFail as a bad response, so the
                // listener cannot tell them apart.
                listener.onFail();
            }
        });
    }

    /**
     * Uses the app id set by initWeixin and sends an auth request with the userinfo scope. Nothing
     * is returned here; any response comes back through the Weixin SDK outside this method.
     */
    @Override
    public void AuthWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(getTopActivityContext(), WeixinApi.appId);
        api.registerApp(WeixinApi.appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "12345";
        api.sendReq(req);
    }

    @Override
    public void getWeixinUserPic(String code) {
        // The listener is read when the request is built, so setWeixinUserPicListener must be
        // called before this, and a later change does not affect a running request.
        new WeixinApiRequest(code, weixinUserPicListener).execute();
    }

    @Override
    public GetWeixinUserPicListener getWeixinUserPicListener() {
        return weixinUserPicListener;
    }

    @Override
    public void setWeixinUserPicListener(GetWeixinUserPicListener listener) {
        weixinUserPicListener = listener;
    }

    @Override
    public boolean shareMMFriendsByIntent(Activity activity, Uri uri, String desc) {
        // A null activity returns false without touching Weixin; otherwise the helper's own result
        // is returned.
        if (activity == null) {
            return false;
        }

        WeixinHelper mWeixinHelper = new WeixinHelper(activity);
        return mWeixinHelper.shareToFriends(uri, desc);
    }

    @Override
    public boolean shareMMTimelineByIntent(Activity activity, Uri uri, String desc) {
        // Same guard as the friends variant; only the helper method called differs.
        if (activity == null) {
            return false;
        }

        WeixinHelper mWeixinHelper = new WeixinHelper(activity);
        return mWeixinHelper.shareToTimeline(uri, desc);
    }

    /**
     * These init methods write static fields shared by every instance and by the channel classes,
     * so a later call overwrites earlier values. They must run before the matching share or auth
     * call. The Weixin app id is also copied to WeixinResponseHelper.
     */
    @Override
    public void initWeixin(String appId, String secretId) {
        WeixinApi.appId = appId;
        WeixinApi.appSecret = secretId;

        WeixinResponseHelper.APP_ID = appId;
    }

    @Override
    public void initLaiwang(String appId, String secretId) {
        // appId is stored in token and secretId in secret.
        LaiwangApi.secret = secretId;
        LaiwangApi.token = appId;
    }

    @Override
    public void initWeiBo(String appId, String secretId, String redirctUrl) {
        // The same appId serves as the auth activity's clientId and the native API's appKey, and
        // both get the same redirect URL.
        WeiboAuthActivity.clientId = appId;
        WeiboAuthActivity.appSecret = secretId;
        WeiboAuthActivity.redirectUrl = redirctUrl;
        WeiboNativeApi.appKey = appId;
        WeiboNativeApi.redirectUrl = redirctUrl;
    }

    @Override
    public void setAppName(String appName) {
        ShareConstant.appName = appName;
    }

    @Override
    public void initQQ(String appId) {
        QQShareApi.appId = appId;
    }

    @Override
    public void initQZone(String appId) {
        QZoneShare.appId = appId;
    }

    @Override
    public void initAlipayContact(String appId) {
        // One id is written to both the contact API and the default callback activity.
        ContactApi.appId = appId;
        DefaultAlipayCallbackActivity.appId = appId;
    }

    @Override
    public void initDingDing(String appId){
        DingDingApi.appId=appId;
    }

    @Override
    public void setContactShareListener(ContactShareListener listener) {
        contactShareListener = listener;
    }

    @Override
    public ContactShareListener getContactShareListener() {
        return contactShareListener;
    }

    @Override
    public TencentFilterListener getTencentFilterListener() {
        return tencentFilterListener;
    }

    @Override
    public void setTencentFilterListener(TencentFilterListener listener) {
         tencentFilterListener = listener;
    }

    @Override
    public boolean isDingDingInstalled(Context context) {
        // Each call builds a new DingDing API with the current DingDingApi.appId and replaces the
        // stored one, so initDingDing should come first.
        dingDingShareApi = DDShareApiFactory.createDDShareApi(context, DingDingApi.appId,true);
        return dingDingShareApi.isDDAppInstalled();
    }

    @Override
    public boolean isDingDingSupported(Context context) {
        dingDingShareApi = DDShareApiFactory.createDDShareApi(context, DingDingApi.appId,true);
        return dingDingShareApi.isDDSupportAPI();
    }

    @Override
    public boolean isChannelClientInstalled(int channel) {
        // Only codes 8, 16, 32768 and 32769 are accepted, and all of them check for the Weixin
        // client. Any other code throws ShareException. SDK errors are logged and leave the result
        // false.
        boolean installed = false;
        switch (channel) {
            case 8:
            case 16:
            case 32768:
            case 32769:
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(getTopActivityContext(), WeixinApi.appId);
                    api.registerApp(WeixinApi.appId);
                    installed = api.isWXAppInstalled();
                    LoggerFactory.getTraceLogger().info("share", "isWXAppInstalled = " + installed);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("share", e);
                }
                break;
            default:
                throw new ShareException("not support shareType!");
        }
        return installed;
    }

    @Override
    public ShareTokenListener getShareTokenListener() {
        return shareTokenListener;
    }

    @Override
    public void setShareTokenListener(ShareTokenListener shareTokenListener) {
        this.shareTokenListener = shareTokenListener;
    }

    /**
     * Lite-process side of the IPC. A reply with what=2 reports success with the channel in arg1;
     * what=3 reports failure with the reason in arg1 and a status code in arg2, rebuilt into a
     * ShareException. Other codes are ignored, as are replies when no action listener is set.
     */
    final class ResponseHandler extends Handler {
        public ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (shareActionListener != null) {
                        shareActionListener.onComplete(msg.arg1);
                    }
                    break;

                case 3:
                    if (shareActionListener != null) {
                        shareActionListener.onException(msg.arg1, new ShareException(msg.arg2));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Main-process side. It handles only what=1 requests, built by silentShare in a lite process,
     * and runs each as a local share.
     */
    final class RequestHandler extends Handler {
        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    ShareContent shareContent = (ShareContent) data.getSerializable("ShareContent");
                    int shareType = data.getInt("shareType");
                    String biz = data.getString("biz");

                    final Messenger replyTo = msg.replyTo;
                    // The current listener is saved so each callback of the temporary listener can
                    // restore it before replying. If the share never reports back, the temporary
                    // listener stays installed. A second request arriving first saves the first
                    // request's temporary listener as its own.
                    final ShareActionListener ownListener = getShareActionListener();

                    setShareActionListener(new ShareActionListener() {
                        @Override
                        public void onComplete(int channel) {
                            Message reply = Message.obtain();
                            reply.what = 2;
                            reply.arg1 = channel;
                            setShareActionListener(ownListener);
                            IpcMsgServer.reply(replyTo, ipcBizKey, reply);
                        }

                        @Override
                        public void onException(int reason, ShareException exception) {
                            Message reply = Message.obtain();
                            reply.what = 3;
                            reply.arg1 = reason;
                            // Only the status code crosses the process boundary; the message and
                            // cause of the exception stay in the main process.
                            reply.arg2 = exception.getStatusCode();
                            setShareActionListener(ownListener);
                            IpcMsgServer.reply(replyTo, ipcBizKey, reply);
                        }
                    });

                    // This handler is only registered when isMainProcess was true, so the call is
                    // meant to take the local filter and dispatch path rather than forward again.
                    // An exception from silentShare propagates out of handleMessage.
                    silentShare(shareContent, shareType, biz);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public GroupShareListener getGroupShareListener() {
        // The group listener is only stored and returned; nothing else in this class reads it.
        return groupShareListener;
    }

    @Override
    public void setGroupShareListener(GroupShareListener groupShareListener) {
        this.groupShareListener = groupShareListener;
    }
}
