/*
 * Shows a node heading and, when the node has no participants, asks the server for a Qqr user list
 * and lets the user pick one from a dialog. setData sets the title, builds a signed and encrypted
 * request from the stored token and uid, and posts it. On success, the callback either opens the
 * picker row, reports "-1" to the listener, or shows the server error as a toast. setSelectDialog
 * copies the user nicknames into items and wires the picker, and the chosen user's id goes to
 * NodeHeaderListener. Only the one-argument constructor inflates the views and stores the context.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norlavik.www.R;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.ConsequenceBean;
import com.norlavik.www.network.bean.Qqr;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NodeHeadMaterial extends LinearLayout {

    private Context mContext;

    // 选择清单列表
    private List<String> items = new ArrayList<>();
    /**
     * Rebuilt on each tap and kept in a field so the selection callback can dismiss it.
     */
    private MaterialDialog materialDialog;

    private TextView tvNodeTitle, tvSelect;
    private LinearLayout llQqr;

    private NodeHeaderListener nodeHeaderListener;


    public NodeHeadMaterial(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.node_head_layout, this);
        tvNodeTitle = findViewById(R.id.tv_node_title);
        llQqr = findViewById(R.id.ll_qqr);
        tvSelect = findViewById(R.id.tv_select_text);

        // The context is stored only here; the other constructors leave it and the views null, so
        // setData needs an instance built with this constructor.
        mContext = context;
    }

    public NodeHeadMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public NodeHeadMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String title, ConsequenceBean consequenceBean, int projectId, int nodeId) {

        tvNodeTitle.setText(title);

        //  直接通过接口
        if (consequenceBean.getParticipants().size()==0) {
            // The request is sent only when getParticipants() is empty; if there is any
            // participant, only the title changes.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", SPUtils.getToken(mContext));
            jsonObject.put("uid", SPUtils.getUid(mContext));
            jsonObject.put("userId", SPUtils.getUid(mContext));
            jsonObject.put("nodeId", nodeId);
            jsonObject.put("projectId", projectId);
            jsonObject.put("source", "1");
            // The sign is computed over the fields already put and is then added itself, so every
            // field must be in place before this call; the whole object, sign included, is
            // encrypted into the single parameters value.
            String sign = StringUtils.encodeBase64String(jsonObject);
            jsonObject.put("sign", sign);

            String encrypt = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());

            // The request is tagged with this view, which groups it under that tag in OkHttpUtils.
            OkHttpUtils.post(HttpUrl.QQR_URL).tag(this).params("parameters", encrypt).execute(new StringCallback() {
                @Override
                public void onSuccess(String data, Call call, Response response) {
                    Log.e("result:======>", data);
                    Qqr qqr = JSON.parseObject(data, Qqr.class);
                    // A successful state opens the picker when the user list is non-empty, or when
                    // it is empty and isAiHandleFlag is true; an empty list with the flag false
                    // sends "-1" straight to the listener; any other state shows the server's
                    // error message.
                    if (qqr.getState() == Constant.CODE_SUCCESS) {
                        if (StringUtils.isNotEmptyList(qqr.getData().getUserList())) {
                            setSelectDialog(qqr);
                        } else {
                            if (!qqr.getData().isAiHandleFlag()) {
                                nodeHeaderListener.selectQqr("-1");
                            } else {
                                setSelectDialog(qqr);
                            }
                        }

                    } else {
                        ToastUtil.getInstance().textToast(mContext, qqr.getError().getMessage());
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A transport failure only shows a toast; the listener gets nothing.
                    ToastUtil.getInstance().textToast(mContext, "网络异常");
                }
            });

        }
    }

    private void setSelectDialog(Qqr qqr) {
        // data is final so the click and selection callbacks can read it; items is cleared before
        // it is refilled, so a repeat call replaces the names instead of appending them.
        final List<Qqr.DataBean.UserBean> data = qqr.getData().getUserList();

        items.clear();
        for (Qqr.DataBean.UserBean userBean : data) {
            items.add(userBean.getNickname());
        }

        // The picker row is made visible only here, after a Qqr reply has been handled.
        llQqr.setVisibility(View.VISIBLE);
        // 弹窗清单
        tvSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap from the current items.
                materialDialog = new MaterialDialog.Builder(mContext)
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // position indexes data directly, which works because items was
                                // filled from data in the same order.
                                String id = data.get(position).getId();
                                // Without a listener the choice is dropped: the label keeps its
                                // text and the dialog is not dismissed here.
                                if (nodeHeaderListener != null) {
                                    nodeHeaderListener.selectQqr(id);
                                    tvSelect.setText(data.get(position).getNickname());
                                    materialDialog.dismiss();
                                }
                            }
                        })
                        .itemsGravity(GravityEnum.CENTER)
                        .build();

                materialDialog.show();
            }
        });
    }

    public interface NodeHeaderListener {
        void selectQqr(String id);
    }

    public void setNodeHeaderListener(NodeHeaderListener nodeHeaderListener) {
        this.nodeHeaderListener = nodeHeaderListener;
    }
}
