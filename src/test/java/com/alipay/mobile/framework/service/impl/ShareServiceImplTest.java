/*
 * Exercises the ShareService found through LauncherApplicationAgent under Robolectric. The tests
 * cover silent shares that start a chooser around a send intent, channel tagging of URLs, SMS
 * hand-off to a contact listener, the token and channel filters, a share sent over IPC from a lite
 * process, channel set-up and install checks, and sign-in and avatar lookups through AuthWeibo and
 * getWeiboUserPic. Listener callbacks are recorded as strings in told, and started activities are
 * read from the shadow application.
 */
package com.alipay.mobile.framework.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.auth.AuthWeiboActivity;
import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.liteprocess.ipc.IpcMsgClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {
    private Application app;
    private Activity activity;
    private ShareService share;
    /**
     * Listener callbacks in the order they fired, such as complete 8, or sms followed by the
     * number.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        share = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        // With both filters null, the first test's share goes through, so a test that wants
        // filtering sets its own.
        share.setShareTokenListener(null);
        share.setTencentFilterListener(null);
        share.setContactShareListener(content -> told.add("sms " + content.getExtData()));
        share.setShareActionListener(new ShareService.ShareActionListener() {
            @Override public void onComplete(int channel) { told.add("complete " + channel); }
            @Override public void onException(int channel, ShareException e) { told.add("exception " + channel); }
        });
    }

    @After
    public void clear() {
        for (String key : new String[]{"share.weibo.uid", "share.weibo.token", "share.weibo.avatar"}) {
            System.clearProperty(key);
        }
    }

    private static ShareContent content(String url, boolean appendChannel) {
        ShareContent content = new ShareContent();
        content.setTitle("Title");
        content.setUrl(url);
        HashMap<String, Object> extra = new HashMap<>();
        // isAppendChannel asks the service to add the channel to the URL.
        extra.put("isAppendChannel", appendChannel);
        content.setExtraInfo(extra);
        return content;
    }

    private Intent sharedIntent() {
        // The share app is started through a chooser whose EXTRA_INTENT holds the actual send
        // intent; the result is null when nothing was started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void silentShareStartsTheShareAppWithContentAndChannelAndTellsTheListener() {
        share.silentShare(content("http://h/p?id=1", true), 8, "biz1");
        Intent send = sharedIntent();
        // The text is the title, a newline and the URL; because the URL already has a query, the
        // channel follows as &sharetype=8.
        assertEquals("Title\nhttp://h/p?id=1&sharetype=8", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(8, send.getIntExtra("share_type", 0));
        assertEquals("biz1", send.getStringExtra("biz"));
        assertEquals("[complete 8]", told.toString());
    }

    @Test
    public void channelIsAppendedOnlyWhenAskedAndNotForSmsOrAlp() {
        ShareContent unflagged = content("http://h/p?id=1", false);
        share.silentShare(unflagged, 16, "b");
        assertEquals("http://h/p?id=1", unflagged.getUrl());
        for (int channel : new int[]{2, 1024, 2048}) {
            ShareContent flagged = content("http://h/p?id=1", true);
            share.silentShare(flagged, channel, "b");
            assertEquals("http://h/p?id=1", flagged.getUrl());
        }
    }

    @Test
    public void smsWithANumberGoesToTheContactListenerNotTheShareApp() {
        ShareContent sms = content("http://h/p", true);
        // A number in extData sends the share to the contact listener instead of starting an
        // activity.
        sms.setExtData("5550100");
        share.silentShare(sms, 2, "b");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[sms 5550100]", told.toString());
    }

    @Test
    public void filtersAndMissingContentStopTheShare() {
        // Three shares that must stop: no content, a channel filter that claims channel 8, and a
        // token listener that claims biz token.
        share.silentShare(null, 8, "b");
        share.setTencentFilterListener((channel, content) -> channel == 8);
        share.silentShare(content("http://h/p", false), 8, "b");
        share.setShareTokenListener((channel, content, biz, extra) -> "token".equals(biz));
        share.silentShare(content("http://h/p", false), 4, "token");
        assertNull(shadowOf(app).getNextStartedActivity());
        // A stopped share starts no activity and reports neither complete nor exception.
        assertTrue(told.isEmpty());
        // A different biz passes the token listener, so the share completes on channel 4.
        share.silentShare(content("http://h/p", false), 4, "other");
        assertEquals("[complete 4]", told.toString());
    }

    @Test
    public void shareSentFromALiteProcessIsDoneByTheMainProcessAndAnswered() throws Exception {
        // The reply handler runs on its own looper, so the test thread can block on the future
        // while the reply is delivered.
        HandlerThread thread = new HandlerThread("lite");
        thread.start();
        CompletableFuture<String> reply = new CompletableFuture<>();
        IpcMsgClient.registerRspBizHandler("share", new Handler(thread.getLooper()) {
            @Override public void handleMessage(Message msg) { reply.complete(msg.what + " " + msg.arg1); }
        });
        Message msg = Message.obtain();
        // what 1 asks for a share; the bundle carries the content, shareType and biz keys that the
        // main process reads.
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable("ShareContent", content("http://h/p", false));
        data.putInt("shareType", 16);
        data.putString("biz", "b");
        msg.setData(data);
        IpcMsgClient.send("share", msg);
        // The answer has what 2 and echoes the share type in arg1.
        assertEquals("2 16", reply.get(10, TimeUnit.SECONDS));
        assertEquals(16, sharedIntent().getIntExtra("share_type", 0));
        thread.quit();
    }

    @Test
    public void channelSetUpIsStoredAndInstallChecksAnswer() {
        share.initWeixin("wxid", "wxsecret");
        share.initDingDing("dingid");
        share.setAppName("AppName");
        // Neither the channel 8 client nor the package that isDingDingInstalled looks for is in
        // the Robolectric package manager until the test installs the latter.
        assertFalse(share.isChannelClientInstalled(8));
        assertFalse(share.isDingDingInstalled(activity));
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = "com.alibaba.android.rimet";
        shadowOf(app.getPackageManager()).installPackage(dingTalk);
        assertTrue(share.isDingDingInstalled(activity));
        assertTrue(share.isDingDingSupported(activity));

        share.silentShare(content("http://h/p", false), 8, "b");
        // The name passed to setAppName becomes the chooser title.
        assertEquals("AppName", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        try {
            // Asking about channel 4 throws ShareException instead of returning false.
            share.isChannelClientInstalled(4);
            fail();
        } catch (ShareException expected) {
        }
    }

    private AuthWeiboListener authListener() {
        return new AuthWeiboListener() {
            @Override public void onSuccess(String uid, String token) { told.add(uid + " " + token); }
            @Override public void onFail() { told.add("fail"); }
        };
    }

    @Test
    public void storedValidWeiboTokenAnswersWithoutSignIn() {
        // A token that expires a minute from now counts as valid, so AuthWeibo answers at once
        // with the stored uid and token.
        app.getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE).edit().putString("access_token", "tok")
                .putLong("expires_in", System.currentTimeMillis() + 60000).putString("uid", "u1").commit();
        share.AuthWeibo(authListener());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[u1 tok]", told.toString());
    }

    @Test
    public void withoutValidTokenSignInStartsAndStoresTheToken() {
        // An expired token forces sign-in: AuthWeiboActivity starts and the listener waits.
        app.getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE).edit().putString("access_token", "old")
                .putLong("expires_in", System.currentTimeMillis() - 1000).putString("uid", "u0").commit();
        share.initWeiBo("key", "secret", "https://r");
        // These properties supply the uid and token that the sign-in returns.
        System.setProperty("share.weibo.uid", "u2");
        System.setProperty("share.weibo.token", "tok2");
        share.AuthWeibo(authListener());
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthWeiboActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(told.isEmpty());

        // Running the sign-in activity answers the waiting listener and stores the new token, so
        // the second call answers from storage without starting anything.
        Robolectric.buildActivity(AuthWeiboActivity.class, signIn).setup();
        share.AuthWeibo(authListener());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[u2 tok2, u2 tok2]", told.toString());
    }

    private String weiboPic(String uid, String token, int imgType) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        share.getWeiboUserPic(uid, token, imgType, new GetWeiboUserPicListener() {
            @Override public void onSuccess(String url) { result.complete(url); }
            @Override public void onFail() { result.complete("fail"); }
        });
        // The listener may fire on another thread; a ten-second limit keeps a lost callback from
        // hanging the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void weiboAvatarBySizeForTheSignedInUserOnly() throws Exception {
        System.setProperty("share.weibo.uid", "u2");
        System.setProperty("share.weibo.token", "tok2");
        System.setProperty("share.weibo.avatar", "http://127.0.0.1/a/u2");
        // imgType 3 gives size=hd and 1 gives size=50; a wrong token or an empty uid gives fail.
        assertEquals("http://127.0.0.1/a/u2?size=hd", weiboPic("u2", "tok2", 3));
        assertEquals("http://127.0.0.1/a/u2?size=50", weiboPic("u2", "tok2", 1));
        assertEquals("fail", weiboPic("u2", "wrong", 2));
        assertEquals("fail", weiboPic("", "tok2", 2));
    }
}
