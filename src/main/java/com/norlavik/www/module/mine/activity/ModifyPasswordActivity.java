/*
 * Lets a signed-in user change the password. On confirm, the old, new and repeated new entries
 * must all be non-empty and the two new ones must match. The token and uid come from SPUtils, and
 * both passwords are sent as 32-character lowercase MD5 hex. A sign field is added over the
 * assembled fields, and the JSON goes through JY_SM2.encryptForJavaScript into the single
 * parameters field. The reply is read as raw JSON: state "200" toasts success and closes the
 * screen, and any other state shows error.message.
 */
package com.norlavik.www.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.ClearEditText;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.InputMethodUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.et_modify_password_old)
    ClearEditText etPwdOld;
    @BindView(R.id.et_modify_password_new)
    ClearEditText etPwdNew;
    @BindView(R.id.et_modify_password_new_confirm)
    ClearEditText etPwdNewConfirm;

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void configViews() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_modify_password_confirm})
    public void onClick(View v) {
        // As on the login screen, the keyboard closes even when the tap is then ignored as a
        // repeat.
        InputMethodUtil.closeSoftKeyboard(this);
        if (!ButtonUtils.isNotFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify_password_confirm:
                String pwdOld = etPwdOld.getText().toString();
                // The checks stop at the first failure, in screen order: old, new, confirmation,
                // then equality.
                if (StringUtils.isEmpty(pwdOld)) {
                    ToastUtil.getInstance().textToast(this, "请输入原密码");
                    return;
                }
                String pwdNew = etPwdNew.getText().toString();
                if (StringUtils.isEmpty(pwdNew)) {
                    ToastUtil.getInstance().textToast(this, "请输入6-12位新密码");
                    return;
                }
                String pwdNewConfirm = etPwdNewConfirm.getText().toString();
                if (StringUtils.isEmpty(pwdNewConfirm)) {
                    ToastUtil.getInstance().textToast(this, "请确认新密码");
                    return;
                }
                if (!pwdNew.equals(pwdNewConfirm)) {
                    ToastUtil.getInstance().textToast(this, "两次输入的密码不一致，请重新输入");
                    return;
                }
                //组装json数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", SPUtils.getToken(this));
                jsonObject.put("uid", Integer.valueOf(SPUtils.getUid(this)));
                jsonObject.put("userId", Integer.valueOf(SPUtils.getUid(this)));
                jsonObject.put("source", "1");
                jsonObject.put("oldPassword", new String(Hex.encodeHex(DigestUtils.md5(pwdOld))));
                // newPassword is hashed from the confirmation field, which equals the new field
                // once the check above has passed.
                jsonObject.put("newPassword", new String(Hex.encodeHex(DigestUtils.md5(pwdNewConfirm))));
                jsonObject.put("type", "1");
                // sign is derived from the seven fields already present and is put last, so it
                // does not cover itself.
                jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
                //密文数据
                String parameters = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());

                // Unlike the login requests, this post carries no tag.
                OkHttpUtils.post(HttpUrl.MODIFICATION_PASSWORD)
                        .params("parameters", parameters)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e("result:======>", s);
                                // getString returns the state as text even when the server sends a
                                // number, so both 200 and "200" match.
                                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(s);
                                if ("200".equals(jsonObject.getString("state"))) {
                                    ToastUtil.getInstance().textToast(ModifyPasswordActivity.this, "修改成功！");
                                    finish();
                                } else {
                                    // A failed reply is read as carrying an error object with a
                                    // message.
                                    String msg = jsonObject.getJSONObject("error").getString("message");
                                    ToastUtil.getInstance().textToast(ModifyPasswordActivity.this, msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // String.valueOf keeps the log call from receiving a null message;
                                // the toast gets e.getMessage() unchanged.
                                Log.e("Exception:======>", String.valueOf(e.getMessage()));
                                ToastUtil.getInstance().textToast(ModifyPasswordActivity.this, e.getMessage());
                            }
                        });
                break;
            default:
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
}
