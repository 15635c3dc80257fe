/*
 * Runs the sign-in screen: the user must tick the agreement box, enter an account and a password
 * that passes FunctionUtil.matchNotPassword, and tap login. The password is turned into a
 * 32-character lowercase MD5 hex string. It is packed with the account into JSON, passed through
 * JY_SM2.encryptForJavaScript, and posted as the single "parameters" field. A successful reply
 * stores the token and user id in SPUtils, and getUserInfo then posts a second signed request
 * whose result opens MainActivity, prompts a password change through ModifyPasswordActivity, or
 * shows the server message. The isHidePwd and isAgree flags keep the eye-toggle and agreement
 * state between clicks, and touching outside a focused EditText hides the keyboard.
 */
package com.norlavik.www.module.mine.activity;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.ClearEditText;
import com.norlavik.www.components.view.MyWebView;
import com.norlavik.www.components.view.dialog.CommonDialog;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.constant.HtmlUrl;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.LoginInfoBean;
import com.norlavik.www.network.bean.UserBean;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.FunctionUtil;
import com.norlavik.www.util.InputMethodUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.SoftKeyInputHidWidget;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ll_login_account)
    LinearLayout llAccount;
    @BindView(R.id.et_login_account)
    ClearEditText etAccount;
    @BindView(R.id.et_login_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_register_agreement)
    MultiActionTextView tvAgreement;
    @BindView(R.id.iv_register_select)
    ImageView ivRegisterSelect;

    /**
     * True while the password is masked; it starts masked and the eye control flips it.
     */
    private boolean isHidePwd = true;
    /**
     * Whether the agreement box is ticked; it starts false, so login is refused until
     * iv_register_select has been tapped once.
     */
    private boolean isAgree;

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void configViews() {
        SoftKeyInputHidWidget.assistActivity(this);
        mImmersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // Swipe-back is off, so the screen is left only through the back control or the back key.
        setSwipeBackEnable(false);
    }

    @Override
    public void initData() {
        // The numbers are character offsets into R.string.register_agreement: 7–13 opens the user
        // agreement page and 14–20 the privacy page. If that string's wording changes, these
        // ranges must move with it.
        MultiActionClickableSpan serviceAction = new MultiActionClickableSpan(7, 13, Color.parseColor("#101010"), false,
                true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View v, MultiActionClickableSpan span) {
                MyWebView.startActivity(LoginActivity.this, HtmlUrl.SERVICE, "用户协议");
            }
        });
        MultiActionClickableSpan privacyAction = new MultiActionClickableSpan(14, 20, Color.parseColor("#101010"),
                false,
                true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View v, MultiActionClickableSpan span) {
                MyWebView.startActivity(LoginActivity.this, HtmlUrl.REGISTER_PRIVACY, "隐私协议");
            }
        });
        // Both spans are attached in one call, so the text shows two separately clickable regions.
        tvAgreement.setText(R.string.register_agreement, serviceAction, privacyAction);
    }

    @OnClick({R.id.ll_back, R.id.ll_eye, R.id.tv_login, R.id.iv_register_select})
    public void onViewClicked(View v) {
        // The keyboard is closed before the repeat-click check, so even a rejected tap hides it.
        InputMethodUtil.closeSoftKeyboard(this);
        // The tap is ignored when ButtonUtils.isNotFastDoubleClick reports false for this view id.
        if (!ButtonUtils.isNotFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_eye:
                // The flag is flipped first and then read: true shows eye_open with masked text,
                // and false shows eye_close with plain text.
                isHidePwd = !isHidePwd;
                ivEye.setImageResource((isHidePwd) ? R.drawable.eye_open : R.drawable.eye_close);
                etPassword.setTransformationMethod((isHidePwd) ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Puts the cursor after the last character once the display mode has changed.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tv_login:
                String userName = etAccount.getText().toString();
                String password = etPassword.getText().toString();
                // The checks run in this order, and the first failure shows its toast and stops:
                // agreement, then empty account, then the password rule.
                if (!isAgree) {
                    ToastUtil.getInstance().textToast(this, "请先阅读并同意相关协议！");
                    return;
                }
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.getInstance().textToast(this, R.string.login_account_input);
                    return;
                }
                if (FunctionUtil.matchNotPassword(password)) {
                    ToastUtil.getInstance().textToast(this, R.string.toast_password_tip);
                    return;
                }
                //MD5加密密码
                byte[] md5Password = DigestUtils.md5(password);
                // DigestUtils.md5 gives 16 bytes, which Hex.encodeHex turns into 32 lowercase hex
                // characters; only this digest goes into the JSON.
                String encodePassword = new String(Hex.encodeHex(md5Password));
                //组装json数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", userName);
                jsonObject.put("password", encodePassword);
                jsonObject.put("source", "1");
                //密文数据
                String parameters = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
                //组装参数集合
                Map<String, String> map = new HashMap<>();
                map.put("parameters", parameters);

                OkHttpUtils.post(HttpUrl.URL_LOGIN)
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // The reply is mapped onto LoginInfoBean. Any state other than
                                // Constant.CODE_SUCCESS shows the bean's error message and goes no
                                // further.
                                LoginInfoBean loginInfoBean =
                                        com.alibaba.fastjson.JSON.parseObject(s, LoginInfoBean.class);
                                if (loginInfoBean.getState() == Constant.CODE_SUCCESS) {
                                    // The token and user id are saved first; the follow-up payload
                                    // below is built from the same values.
                                    SPUtils.setToken(LoginActivity.this, loginInfoBean.getData().getToken());
                                    SPUtils.setUid(LoginActivity.this, loginInfoBean.getData().getUserId());
                                    //组装json数据
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("token", loginInfoBean.getData().getToken());
                                    jsonObject.put("uid", Integer.valueOf(loginInfoBean.getData().getUserId()));
                                    jsonObject.put("userId", Integer.valueOf(loginInfoBean.getData().getUserId()));
                                    jsonObject.put("source", "1");
                                    // sign is computed while the object still holds only token,
                                    // uid, userId and source, so it covers those four fields.
                                    // Moving this line, or adding fields after it, changes what is
                                    // signed.
                                    jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
                                    //密文数据
                                    String parameters = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
                                    getUserInfo(parameters);
                                } else {
                                    ToastUtil.getInstance().textToast(LoginActivity.this, loginInfoBean.getError().getMessage());
                                }
                            }
                        });
                break;
            case R.id.iv_register_select:
                // The icon is chosen from the old value before the flip: an unticked box (false)
                // shows common_selected and then becomes true.
                ivRegisterSelect.setImageResource(isAgree ? R.drawable.common_unselected : R.drawable.common_selected);
                isAgree = !isAgree;
                break;
            default:
                break;
        }
    }

    /**
     * Posts the prepared parameters to HttpUrl.GET_USER_INFO and branches on the reply state:
     * Constant.CODE_SUCCESS, 10086 or 0. Any other state does nothing.
     */
    public void getUserInfo(String parameters) {
        Map<String, String> map = new HashMap<>();
        map.put("parameters", parameters);
        OkHttpUtils.post(HttpUrl.GET_USER_INFO)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("result:======>", s);
                        UserBean userBean = com.alibaba.fastjson.JSON.parseObject(
                                s, UserBean.class);
                        if (userBean.getState() == Constant.CODE_SUCCESS) {
                            // The whole UserBean is stored before the success toast and the move
                            // to MainActivity.
                            SPUtils.setUser(LoginActivity.this, userBean);
                            ToastUtil.getInstance().textToast(LoginActivity.this, R.string.s_login_success);
                            MainActivity.startActivity(LoginActivity.this);
                        } else if (userBean.getState() == 10086) {
                            // For state 10086, a single-button dialog that does not close on an
                            // outside touch shows the server message. Confirming clears the
                            // password field and opens ModifyPasswordActivity.
                            new CommonDialog.Builder(LoginActivity.this)
                                    .setCanOutsideTouch(false)
                                    .setDouble(false)
                                    .setContentFirst(userBean.getError().getMessage())
                                    .setConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            etPassword.setText("");
                                            ModifyPasswordActivity.startActivity(LoginActivity.this);
                                        }
                                    })
                                    .show();
                        } else if (userBean.getState() == 0) {
                            ToastUtil.getInstance().textToast(LoginActivity.this,
                                    userBean.getError().getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network-level failure of this request shows a fixed 网络异常 toast.
                        ToastUtil.getInstance().textToast(LoginActivity.this, "网络异常");
                    }
                });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form, but adds the int under the extra key "flag".
     */
    public static void startActivity(Context context, int flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the keyboard closes, the activity finishes, and true is returned
        // so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodUtil.closeSoftKeyboard(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before the event
        // is dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Other actions go to the window first, and fall back to onTouchEvent only when no view
        // consumed them.
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates; null or any other view gives false. Example: at left 40, top 200, width 600 and
     * height 120 the box spans 40–640 by 200–320, so a touch at (100, 250) gives false and one at
     * (100, 400) gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


}
