/*
 * Submits one workflow step to the server and then shows the user whether it went through. The
 * launching code packs five strings into the intent with startActivity, configViews copies them
 * into fields, and initData builds a signed JSON body from them plus the stored uid and token
 * before posting it. On a success state the screen switches to a success image and text, shows the
 * close icon and starts a three-second countdown; the countdown's end and the close icon both open
 * MainActivity. A failure state shows the server's error message and finishes the screen, while a
 * transport error only shows a toast.
 */
package com.norlavik.www.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.CountDownUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传数据当流程提交成功或失败时，提示用户
 */
public class DataUploadActivity extends BaseActivity implements CountDownUtil.CountDownListener{

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_top_image)
    ImageView ivTop;
    @BindView(R.id.tv_bottom_text)
    TextView tvBottom;
    @BindView(R.id.tv_time_text)
    TextView tvTime;

    /**
     * Created only after a successful submission, so it stays null on every other path; onDestroy
     * checks for that before cancelling.
     */
    private CountDownUtil countDownUtil;
    private String accessoryData;
    private String nodeId;
    private String flowPracticalId;
    private String value;
    private String reason;
    private boolean uploadSuccess = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_upload;
    }

    @Override
    public void configViews() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // Any extra the caller did not supply comes back as null from getStringExtra and is put
        // into the request as null.
        accessoryData = getIntent().getStringExtra("accessoryData");
        nodeId = getIntent().getStringExtra("nodeId");
        flowPracticalId = getIntent().getStringExtra("flowPracticalId");
        value = getIntent().getStringExtra("value");
        reason = getIntent().getStringExtra("reason");
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initData() {
        JSONObject srcParams = new JSONObject();
        // The reason extra travels under the key "data", not under "reason".
        srcParams.put("data", reason);
        srcParams.put("nodeId",nodeId);
        srcParams.put("flowPracticalId", flowPracticalId);
        srcParams.put("value", value);
        // This screen always sends arriveNodeId as 0.
        srcParams.put("arriveNodeId",0);
        //value 为 -100 或 -200 时不传附件信息
        if(!(StringUtils.isEquals("-100",value) || StringUtils.isEquals("-200",value))){
            srcParams.put("accessoryData", accessoryData);
        }
        // uid and userId both carry the same stored uid value.
        srcParams.put("uid", SPUtils.getUid(this));
        srcParams.put("userId", SPUtils.getUid(this));
        srcParams.put("token", SPUtils.getToken(this));
        srcParams.put("source",1);
        // The sign is computed from the object as it stands here, so it covers every key put above
        // but not itself; a key added after this line would be left out of the signature input.
        srcParams.put("sign",StringUtils.encodeBase64String(srcParams));

//        LZY 传参方式
        String parameters = JY_SM2.encryptForJavaScript(srcParams.toJSONString());
        // The whole JSON text, after JY_SM2.encryptForJavaScript, goes out as the single form
        // field "parameters"; no other field is posted.
        Map<String,String > params = new HashMap<>();
        params.put("parameters",parameters);
        OkHttpUtils.post(HttpUrl.SUBMIT_PROGRESS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("result:======>",s);
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        // Only a state equal to Constant.CODE_SUCCESS counts as success; any other
                        // value takes the error branch.
                        if(jsonObject.getInteger("state") == Constant.CODE_SUCCESS){
                            ivTop.setImageResource(R.mipmap.upload_data_success);
                            tvBottom.setText("提交成功!");
                            ivClose.setVisibility(View.VISIBLE);
                            // A 3000 ms countdown with 1000 ms steps, drawn into tvTime in grey
                            // #8C8C8C, that reports back to this activity through countdown.
                            countDownUtil = new CountDownUtil(tvTime, 3000, 1000,"#8C8C8C",DataUploadActivity.this);
                            countDownUtil.start();
                        }else{
                            // The text shown comes from error.message in the response, and the
                            // screen then closes so the user is back where the submission started.
                            String message = jsonObject.getJSONObject("error").getString("message");
                            ToastUtil.getInstance().textToast(DataUploadActivity.this,message);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // String.valueOf turns a missing exception message into the text "null".
                        // This branch does not finish the activity.
                        Log.e("Exception:======>",String.valueOf(e.getMessage()));
                        ToastUtil.getInstance().textToast(DataUploadActivity.this,e.getMessage());
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // Clicks that ButtonUtils reports as a fast repeat on the same view id are ignored.
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_close:
                    // Opens MainActivity; this activity is not finished here.
                    MainActivity.startActivity(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void countdown(boolean isFinish, long value) {
        if(isFinish){
            MainActivity.startActivity(this);
        }
    }

    /**
     * The five strings become extras under the same keys that configViews reads back, so a key
     * renamed on one side must be renamed on the other.
     */
    public static void startActivity(Context context,String accessoryData,String nodeId, String flowPracticalId, String value,String reason){
        Intent intent = new Intent(context, DataUploadActivity.class);
        intent.putExtra("accessoryData",accessoryData);
        intent.putExtra("nodeId",nodeId);
        intent.putExtra("flowPracticalId",flowPracticalId);
        intent.putExtra("value",value);
        intent.putExtra("reason",reason);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownUtil is still null when the submission never succeeded, hence the check before
        // cancel.
        if(StringUtils.isNotEmptyObject(countDownUtil)){
            countDownUtil.cancel();
        }
    }
}
