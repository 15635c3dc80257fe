/*
 * Drives LoginActivity through its screen against the backend server from Backend.get(): it types
 * credentials, taps controls with App.tap, and waits with Backend.await or App.awaitStarted,
 * because server replies arrive off the main thread. One server serves the whole class loader, so
 * open() resets the seeded user lina before each test. It sets her password to 888888 and sets
 * mustChangePassword, so the forced-change test always starts from the same state. Results are
 * read from toasts, the next requested intent, the shown dialog and what SPUtils stored.
 */
package com.norlavik.www.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlavik.www.R;
import com.norlavik.www.components.view.MyWebView;
import com.norlavik.www.constant.HtmlUrl;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.module.mine.activity.LoginActivity;
import com.norlavik.www.module.mine.activity.ModifyPasswordActivity;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import am.widget.multiactiontextview.MultiActionClickableSpan;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Built fresh in open(). logIn reads its views, and the SPUtils getters use it as the Context.
     */
    private Activity login;

    @Before
    public void open() {
        // The server's state outlives each test, and the change-password test rewrites lina's
        // password, so her record is reset here on every run.
        JSONObject lina = Backend.get().state.userByName("lina");
        // Stored as MD5 hex, the same form the modify-password tests compare against.
        lina.put("password", DigestUtils.md5Hex("888888"));
        lina.put("mustChangePassword", true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(boolean agree, String user, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // Only taps when agree is true. The tap's effect stays on the activity, so a later call in
        // the same test with agree false keeps the box as the earlier tap left it.
        if (agree) App.tap(login.findViewById(R.id.iv_register_select));
        App.tap(login.findViewById(R.id.tv_login));
    }

    @Test
    public void seedUserReachesMainWithTokenUidAndUserStored() {
        logIn(true, "zhangwei", "123456");
        Intent next = App.awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token is issued by the server, so only its length, 32 characters, is checked.
        assertEquals(32, SPUtils.getToken(login).length());
        assertEquals(1001, SPUtils.getUid(login));
        assertEquals("张伟", SPUtils.getUser(login).getData().getBaseUser().getNickName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn(true, "zhangwei", "654321");
        // The message comes in the server's reply, so the test polls for it instead of reading the
        // toast right after the tap.
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.nextStarted());
    }

    @Test
    public void agreementAccountAndPasswordAreCheckedBeforeAnyCall() {
        // These checks answer without a network call, so each toast can be read right after the
        // tap, without Backend.await. They run in the order agreement, then account, then password
        // length (6 to 12).
        logIn(false, "zhangwei", "123456");
        assertEquals("请先阅读并同意相关协议！", ShadowToast.getTextOfLatestToast());
        logIn(true, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // agree is false here, but the box is still checked from the previous call, so the
        // 5-character password gets past the agreement check and fails the length check.
        logIn(false, "zhangwei", "12345");
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWhoMustChangeThePasswordChangesItAndLogsInWithTheNewOne() {
        logIn(true, "lina", "888888");
        // The server's mustChangePassword flag leads to a dialog instead of a jump to
        // MainActivity.
        Backend.await(() -> App.shownDialog() != null);
        Dialog dialog = App.shownDialog();
        assertEquals("您的密码为初始密码，请修改密码后重新登录",
                ((TextView) dialog.findViewById(R.id.text_content_first)).getText().toString());
        // The dialog's single button asks for ModifyPasswordActivity, and App.follow starts it as
        // the system would.
        App.tap(dialog.findViewById(R.id.text_single));
        Activity modify = App.follow();
        assertTrue(modify instanceof ModifyPasswordActivity);
        ((EditText) modify.findViewById(R.id.et_modify_password_old)).setText("888888");
        ((EditText) modify.findViewById(R.id.et_modify_password_new)).setText("246810");
        ((EditText) modify.findViewById(R.id.et_modify_password_new_confirm)).setText("246810");
        App.tap(modify.findViewById(R.id.tv_modify_password_confirm));
        // The modify screen finishes only after the server accepts the new password.
        Backend.await(modify::isFinishing);
        // agree is false because the box is still checked from the first logIn in this test.
        logIn(false, "lina", "246810");
        assertEquals(MainActivity.class.getName(), App.awaitStarted().getComponent().getClassName());
        assertEquals(1002, SPUtils.getUid(login));
    }

    @Test
    public void agreementLinkOpensTheServersPageWithItsTitle() throws Exception {
        TextView agreement = (TextView) login.findViewById(R.id.tv_register_agreement);
        MultiActionClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), MultiActionClickableSpan.class);
        assertEquals("《用户协议》", agreement.getText().subSequence(spans[0].getStart(), spans[0].getEnd()).toString());
        spans[0].onClick(agreement);
        Activity page = App.follow();
        assertTrue(page instanceof MyWebView);
        assertTrue(App.texts(page.getWindow().getDecorView()).contains("用户协议"));
        assertEquals(HtmlUrl.SERVICE, page.getIntent().getStringExtra(MyWebView.EXTRA_URL));
        // Fetches HtmlUrl.SERVICE directly with OkHttp, so this test needs that URL to answer over
        // HTTP.
        String html = new OkHttpClient().newCall(new Request.Builder().url(HtmlUrl.SERVICE).build()).execute().body().string();
        assertTrue(html.contains("<title>用户协议</title>"));
    }
}
