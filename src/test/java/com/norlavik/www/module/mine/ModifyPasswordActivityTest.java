/*
 * Exercises ModifyPasswordActivity against the shared backend server. signIn sets wangqiang's
 * stored password to the MD5 of abc12345, then writes a token and uid 1003 into SPUtils before the
 * activity is set up, so the screen works as a logged-in user. submit fills the three fields and
 * taps confirm. Server outcomes are awaited with Backend.await, while local input checks are read
 * right after the tap.
 */
package com.norlavik.www.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlavik.www.R;
import com.norlavik.www.module.mine.activity.ModifyPasswordActivity;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private BackendServer backend;
    private ModifyPasswordActivity activity;
    /**
     * wangqiang's record in the server state. The tests read its password field to see what the
     * server stored.
     */
    private JSONObject user;

    @Before
    public void signIn() {
        backend = Backend.get();
        user = backend.state.userByName("wangqiang");
        user.put("password", DigestUtils.md5Hex("abc12345"));
        ActivityController<ModifyPasswordActivity> c = Robolectric.buildActivity(ModifyPasswordActivity.class);
        // newToken(1003) issues a token the server accepts for uid 1003. Token and uid are written
        // through the controller's application before setup(), so they are in place from the
        // activity's first lifecycle call.
        SPUtils.setToken(c.get().getApplication(), backend.state.newToken(1003));
        SPUtils.setUid(c.get().getApplication(), 1003);
        activity = c.setup().get();
    }

    private void submit(String old, String pw, String confirm) {
        ((EditText) activity.findViewById(R.id.et_modify_password_old)).setText(old);
        ((EditText) activity.findViewById(R.id.et_modify_password_new)).setText(pw);
        ((EditText) activity.findViewById(R.id.et_modify_password_new_confirm)).setText(confirm);
        App.tap(activity.findViewById(R.id.tv_modify_password_confirm));
    }

    @Test
    public void serverStoresTheNewPasswordAfterCheckingTheOldOne() {
        submit("abc12345", "654321", "654321");
        Backend.await(() -> activity.isFinishing());
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 hex of the new password in the same record the test holds.
        assertEquals(DigestUtils.md5Hex("654321"), user.getString("password"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        submit("000000", "654321", "654321");
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected old password keeps the screen open and leaves the stored hash unchanged.
        assertTrue(!activity.isFinishing());
        assertEquals(DigestUtils.md5Hex("abc12345"), user.getString("password"));
    }

    @Test
    public void emptyAndMismatchedFieldsGetTheirToasts() {
        // The checks run in this order: old password present, new password 6 to 12 characters,
        // confirmation present, then both new entries equal. Each call trips the next check in
        // that order.
        submit("", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit("abc12345", "", "");
        assertEquals("请输入6-12位新密码", ShadowToast.getTextOfLatestToast());
        submit("abc12345", "654321", "");
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        submit("abc12345", "654321", "654322");
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
