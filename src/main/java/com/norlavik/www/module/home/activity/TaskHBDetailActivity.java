/*
 * Shows one workflow task's details and lets the user attach text, picture, video, location and
 * seal-sample materials, then hands the answers to DataUploadActivity. initData runs three
 * blocking RPC calls in order on one worker thread: participant names, materials already stored
 * for the organization, and the flow tree. updateUI and resolvedNodeBean turn the flow tree's node
 * chain into material widgets, which are either filled from earlier answers or registered in
 * listSubmitMaterial as editable. Picture and video picks pass through a permission request, an
 * EvidenceUtils capture, onActivityResult and upload, and the file ids returned land in the upload
 * id fields and lists. Submitting chains submit, setParticipant, setSealSampleList(0) and
 * submitData, while the menu reuses setSealSampleList(1) to stash and submitData with a remark to
 * terminate or return the task.
 */
package com.norlavik.www.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.dialog.AUFloatMenu;
import com.alipay.mobile.antui.dialog.AUInputDialog;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.rpc.RpcException;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.library.camera.EvidenceCB;
import com.library.camera.EvidenceUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.base.bean.BaseBean;
import com.norlavik.www.components.view.dialog.CommonDialog;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.module.home.adapter.CommentImageAdapter;
import com.norlavik.www.module.home.adapter.CommentVideoAdapter;
import com.norlavik.www.module.home.view.LocationMaterial;
import com.norlavik.www.module.home.view.NodeButtonMaterial;
import com.norlavik.www.module.home.view.PictureMaterial;
import com.norlavik.www.module.home.view.TextMaterial;
import com.norlavik.www.module.home.view.VideoMaterial;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.AccessorySubmitBean;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.ConsequenceBean;
import com.norlavik.www.network.bean.HbMaterialList;
import com.norlavik.www.network.bean.Material;
import com.norlavik.www.network.bean.PreSubmitMaterialBean;
import com.norlavik.www.network.bean.TaskDetailBean;
import com.norlavik.www.network.bean.TaskInfoBean;
import com.norlavik.www.network.bean.TaskListDesBean;
import com.norlavik.www.network.bean.UploadMaterialBean;
import com.norlavik.www.rpc.model.TaskDetailRequestData;
import com.norlavik.www.rpc.request.HebaoOrganizationMaterialsGetGetlistDoPostReq;
import com.norlavik.www.rpc.request.HebaoOrganizationMaterialsSetRelativeDoPostReq;
import com.norlavik.www.rpc.request.HuaruiHebaoTaskGetGetforidDoPostReq;
import com.norlavik.www.rpc.request.HuaruiHebaoTaskSetUpdateparticipantDoPostReq;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetGettreeforidDoPostReq;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.BigDecimalUtil;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.FileUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.TimeUtil;
import com.norlavik.www.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the listener for every material widget and upload adapter it creates. Callbacks such as
 * onUpLoad and onDelete can therefore come from several sources, and the code tells them apart
 * only by the maxCount they report.
 */
public class TaskHBDetailActivity extends BaseActivity implements CommentImageAdapter.CommentImageListener,
        CommentVideoAdapter.CommentVideoListener,LocationMaterial.GetLocationClickListener,NodeButtonMaterial.SubmitButtonClickListener,
        PictureMaterial.CommentImageListener,VideoMaterial.CommentVideoListener{
    /**
     * resolvedNodeBean appends to this container one widget per configured material, plus a
     * NodeButtonMaterial for each node that can still be answered.
     */
    @BindView(R.id.ll_task_root)
    LinearLayout llTaskRoot;
    @BindView(R.id.tv_order_no)
    TextView tvTransOrderSn;
    @BindView(R.id.tv_owner_address)
    TextView tvOwner;
    @BindView(R.id.tv_custom_name)
    TextView tvCustomName;
    @BindView(R.id.tv_get_time)
    TextView tvGetTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.recycle_upload_image)
    RecyclerView rlUploadImage;
    @BindView(R.id.recycle_upload_video)
    RecyclerView rlUploadVideo;
    @BindView(R.id.recycle_seal_sample)
    RecyclerView rlSealSample;
    /**
     * Editable only while getTaskInfo has found no face checker. Once this field is hidden with
     * GONE, the name is read from tvFaceSign instead and submit skips its empty check.
     */
    @BindView(R.id.et_face_sign)
    EditText etFaceSign;
    /**
     * Follows the same visibility rule as etFaceSign: getTaskInfo hides it when the server already
     * holds a customer manager name, and setParticipant then reads tvCustomerManager.
     */
    @BindView(R.id.et_customer_manager)
    EditText etCustomerManager;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_face_sign)
    TextView tvFaceSign;
    @BindView(R.id.tv_customer_manager)
    TextView tvCustomerManager;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    /**
     * Created once in configViews and reused for every terminate request. Its confirm listener is
     * reassigned each time the terminate menu item is chosen.
     */
    private AUInputDialog inputDialog;
    /**
     * Flow record id taken from the intent. Only getTask sends it, to fetch the flow tree.
     */
    private int id;
    /**
     * Task id taken from the intent. getTaskInfo, getSealSampleList, setParticipant and
     * setSealSampleList send it as id or taskId.
     */
    private int businessId;
    private int organizationId;
    /**
     * Task state from the last updateUI run. The values -2, -1, 0 and 1 each select a status text
     * there, and other values leave the status text unchanged.
     */
    private int stateTask;
    /**
     * maxCount reported by the last picture upload or delete callback. The value 0 routes to the
     * single PictureMaterial list, 1 to the seal sample list, and any other value to the
     * open-ended image list. onActivityResult and the upload reply read it again after the capture
     * returns.
     */
    private int maxPicNum;
    /**
     * maxCount reported by the last video pick. The value 1 routes to the single VideoMaterial
     * list, and any other value to the open-ended video list.
     */
    private int maxVideoNum;
    private CommentImageAdapter adapterImage;
    private CommentImageAdapter adapterImageSeal;
    private CommentVideoAdapter adapterVideo;
    /**
     * The capture waiting for onActivityResult. onUpLoad and onVideoUpLoad set its file path
     * before the camera opens, and onActivityResult adds this same object to a list, so each new
     * pick replaces the one waiting.
     */
    private UploadMaterialBean uploadMaterialBean;
    /**
     * Server file id of the single PictureMaterial upload. The value 0 means nothing has been
     * uploaded, and both submit and submitData reject that.
     */
    private int uploadImageId;
    /**
     * Server file id of the single VideoMaterial upload. If it is 0, submitData rejects any
     * registered video material.
     */
    private int uploadVideoId;
    /**
     * Seal sample file id, boxed so that null can mean no sample. getSealSampleList fills it from
     * stored materials and upload fills it on success. Deleting the sample or a failed upload sets
     * it back to null.
     */
    private Integer uploadImageSealId;
    /**
     * Backs the first PictureMaterial. onActivityResult clears it before adding, so it holds at
     * most the latest capture.
     */
    private List<UploadMaterialBean> uploadImageList = new ArrayList<>(16);
    /**
     * Backs the first VideoMaterial. onActivityResult clears it before adding the new capture.
     */
    private List<UploadMaterialBean> uploadVideoList = new ArrayList<>(16);
    /**
     * Open-ended image list shown by adapterImage. Once every upload has answered, index i here
     * pairs with index i in uploadImageIdList, so deletions remove the same position from both
     * lists.
     */
    private List<UploadMaterialBean> uploadImageOtherList = new ArrayList<>(16);
    /**
     * Open-ended video list shown by adapterVideo. It pairs by index with uploadVideoIdList in the
     * same way the image lists pair.
     */
    private List<UploadMaterialBean> uploadVideoOtherList = new ArrayList<>(16);
    /**
     * Seal sample list for adapterImageSeal. onActivityResult clears it before adding, while
     * getSealSampleList appends each stored sample it finds.
     */
    private List<UploadMaterialBean> uploadImageSealList = new ArrayList<>(16);

    /**
     * Editable picture widgets registered by resolvedNodeBean. Every callback that refreshes a
     * picture widget uses only the first entry.
     */
    private List<PictureMaterial> pictureMaterials = new ArrayList<>();
    /**
     * Editable video widgets. onActivityResult and the upload rollback refresh only the first
     * entry.
     */
    private List<VideoMaterial> videoMaterials = new ArrayList<>();
    /**
     * Editable location widgets. onLocationClick writes the address only into the first entry.
     */
    private List<LocationMaterial> locationMaterials = new ArrayList<>();
    /**
     * Holds nodeId, flowPracticalId and value for DataUploadActivity. resolvedNodeBean fills all
     * three from the node's operation. Terminating and returning pass value "-100" and "-200" on
     * for that one submitData and then put the operation's value back. Any key never put is passed
     * on as null.
     */
    private Map<String, String> submitMap = new HashMap<>();
    /**
     * Rebuilt from scratch on each submitData call, with one entry per registered editable
     * material.
     */
    private List<AccessorySubmitBean> accessorySubmitBeanList = new ArrayList<>();
    /**
     * Editable materials collected by resolvedNodeBean in display order. submitData walks this
     * list and casts each stored widget according to its type code.
     */
    private List<PreSubmitMaterialBean> listSubmitMaterial = new ArrayList<>();
    /**
     * Server ids of the images in uploadImageOtherList. setSealSampleList joins them with '-'
     * before sending.
     */
    private List<Integer> uploadImageIdList=new ArrayList<>();
    private List<Integer> uploadVideoIdList=new ArrayList<>();
    /**
     * Id of the fetched flow record. getTask sets it before updateUI is posted, so
     * resolvedNodeBean can copy it into submitMap.
     */
    private int flowPracticalId;

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail_hb;
    }

    @Override
    public void configViews() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)    //顶部状态栏颜色
                .statusBarDarkFont(true)          //顶部状态栏字体颜色变深
                .navigationBarColor(R.color.white)    //底部NavigationBar颜色
                .init();
        // A missing extra falls back to 0. startActivity at the bottom of the class writes the
        // same three keys.
        id = getIntent().getIntExtra("id", 0);
        businessId = getIntent().getIntExtra("businessId", 0);
        organizationId = getIntent().getIntExtra("organizationId", 0);
        //配置图片上传adapter
        GridLayoutManager layoutImageManager = new GridLayoutManager(this, 4);
        rlUploadImage.setLayoutManager(layoutImageManager);
        //限制最大数量
        adapterImage = new CommentImageAdapter(this, Integer.MAX_VALUE);
        adapterImage.setCommentImageListener(this);
        rlUploadImage.setAdapter(adapterImage);

        //配置视频上传adapter
        GridLayoutManager layoutVideoManager = new GridLayoutManager(this, 4);
        rlUploadVideo.setLayoutManager(layoutVideoManager);
        //限制最大数量
        adapterVideo = new CommentVideoAdapter(this, Integer.MAX_VALUE);
        adapterVideo.setCommentVideoListener(this);
        rlUploadVideo.setAdapter(adapterVideo);

        //配置印章样本上传adapter
        GridLayoutManager layoutSealManager = new GridLayoutManager(this, 4);
        rlSealSample.setLayoutManager(layoutSealManager);
        //限制最大数量
        adapterImageSeal = new CommentImageAdapter(this, 1);
        adapterImageSeal.setCommentImageListener(this);
        rlSealSample.setAdapter(adapterImageSeal);

        //右上角浮层操作
        ArrayList<MessagePopItem> menuLists = new ArrayList<MessagePopItem>();
        // The order of the menu items matters: onItemClick maps position 0 to terminate, 1 to
        // stash, and any other position to return.
        MessagePopItem item1 = new MessagePopItem();
        item1.title = "任务终止";
        menuLists.add(item1);
        MessagePopItem item2 = new MessagePopItem();
        item2.title = "暂存材料";
        menuLists.add(item2);
        MessagePopItem item3 = new MessagePopItem();
        item3.title = "退回任务";
        menuLists.add(item3);
        final AUFloatMenu floatMenus = new AUFloatMenu(this);
        inputDialog = new AUInputDialog(this, "任务终止", "请填写任务终止原因", "确认", "取消", true);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatMenus.showDrop(v, menuLists);
            }
        });
        floatMenus.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                floatMenus.hideDrop();
                if (position == 0) {//弹出输入框，终止任务
                    inputDialog.show();
                    // The listener is set again on every show and replaces the previous one, so
                    // only one confirm handler is active at a time.
                    inputDialog.getEnsureBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String reason = inputDialog.getInputContent().getText().toString().trim();
                            if (StringUtils.isEmpty(reason)) {
                                ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "请填写任务终止原因");
                            } else {
                                // HashMap.put returns the operation value stored before, or null
                                // if no node offered a button. That value is restored right after
                                // submitData, which has already passed -100 to DataUploadActivity.
                                // For example, a stored "1" becomes "-100" for the submit and then
                                // "1" again.
                                String value = submitMap.put("value", "-100");
                                submitData(reason);
                                submitMap.put("value", value);
                                inputDialog.dismiss();
                            }
                        }

                    });
                } else if (position == 1) {//暂存材料
                    // setSealSampleList makes a blocking RPC, so it runs on a worker thread. The
                    // argument 1 makes it stop after saving and show the stashed toast instead of
                    // calling submitData.
                    showDialog("");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setSealSampleList(1);
                        }
                    }).start();

                } else {//退回任务
                    new CommonDialog.Builder(TaskHBDetailActivity.this)
                            .setContentFirst("是否要退回此任务？")
                            .setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the same temporary swap as terminate, with -200 and a
                                    // fixed remark. A non-empty remark also lets submitData skip
                                    // its picture upload check.
                                    String value = submitMap.put("value", "-200");
                                    submitData("退回任务");
                                    submitMap.put("value", value);
                                }
                            })
                            .show();
                }
            }

        });


    }


    @Override
    public void initData() {
        // One loading dialog covers all three calls, and each call dismisses it when it finishes
        // or fails.
        showDialog("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three calls run in sequence on the same thread, and each posts its UI work
                // through runOnUiThread, so those runnables run in this order. As a result, the
                // stored images, videos and seal sample are already in their lists when updateUI
                // caps the adapters at the list sizes.
                getTaskInfo();
                getSealSampleList();
                getTask();
            }
        }).start();
    }

    /**
     * Runs on the UI thread with the parsed flow tree and its consequences object, which is keyed
     * by node id. The header texts come from businessData, a JSON string inside the response that
     * is parsed a second time. The task state then picks the status text, and states -2 and -1
     * also show a single-button dialog that closes the screen.
     */
    private void updateUI(final TaskDetailBean beanTask, JSONObject consequenceBean) {
        String businessData = beanTask.getData().getBusinessData();
        TaskListDesBean listDesBean = JSON.parseObject(businessData, TaskListDesBean.class);
        tvTransOrderSn.setText(listDesBean.getTpId());
        tvOwner.setText(listDesBean.getTitle());
        tvCustomName.setText(listDesBean.getCustName());
        // new Date treats getUpdateTime as epoch milliseconds.
        tvGetTime.setText(TimeUtil.getSingTime(new Date(listDesBean.getUpdateTime())));
        stateTask = beanTask.getData().getState();
        // Cleared first so a touch lock from an earlier call does not outlast a state change. Only
        // state -2 sets the lock again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        switch (stateTask) {
            // State -2: the window stops taking touches, and a dialog that cannot be dismissed by
            // touching outside it closes the screen when confirmed.
            case -2:
                tvTaskStatus.setText("退回中");
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                //退回中，提示后关闭页面
                new CommonDialog.Builder(this)
                        .setContentFirst("任务正在退回中")
                        .setCanOutsideTouch(false)
                        .setDouble(false)
                        .setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
                break;
            // State -1: the dialog shows the stored update description as the reason and closes
            // the screen when confirmed.
            case -1:
                tvTaskStatus.setText("已终止");
                // Hiding the menu stops terminate, stash and return from being chosen for a
                // finished task.
                ivMenu.setVisibility(View.INVISIBLE);
                //提示框
                new CommonDialog.Builder(this)
                        .setContentFirst("任务已终止！")
                        .setCanOutsideTouch(false)
                        .setContentSecond("原因：" + beanTask.getData().getUpdateDes())
                        .setDouble(false)
                        .setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
                break;
            case 0:
                tvTaskStatus.setText("进行中");
                break;
            case 1:
                tvTaskStatus.setText("已提交");
                // A submitted task hides the menu in the same way as a terminated one.
                ivMenu.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
        // Follows only the first child of each rule. The root is resolved, then each descendant
        // that still has a rule. The last node, whose rule is empty, is reached but never passed
        // to resolvedNodeBean, which reads the rule without a null check. For example, a chain
        // A→B→C where C has no rule resolves A and B.
        TaskDetailBean.NodeBean nodeBean = beanTask.getData().getFlow().getRootNode();
        //先解析当前的,再解析下级的
        resolvedNodeBean(nodeBean, consequenceBean);
        nodeBean = nodeBean.getRule().getNodes().get(0);
        while (StringUtils.isNotEmptyObject(nodeBean.getRule())) {
            resolvedNodeBean(nodeBean, consequenceBean);
            nodeBean = nodeBean.getRule().getNodes().get(0);
        }


    }

    /**
     * Builds the widgets for one node from its configured materials and from the node's entry in
     * the consequences object, then decides whether the node is still open. Each material becomes
     * a widget in llTaskRoot. The widget is filled from earlier answers when the consequence is in
     * state 1 or already carries answer data. Otherwise it is registered in listSubmitMaterial,
     * and in the widget list its callbacks use, for submitData. Nothing is added for nodes 8 and
     * 9, for nodes with no participations, or for nodes missing from the consequences.
     */
    private void resolvedNodeBean(TaskDetailBean.NodeBean nodeBean, JSONObject consequenceJsonObject) {
        //逻辑节点去掉
        int nodeId = nodeBean.getId();
        if (nodeId == 8 || nodeId == 9) {
            return;
        }
        TaskDetailBean.RuleBean ruleBean = nodeBean.getRule();
        List<TaskDetailBean.ParticipationBean> participations = ruleBean.getParticipations();
        int size = participations.size();
        if (size == 0) {
            return;
        }
        //解析每个节点，没有问题之后再拼装上传的数据
        JSONObject nodeJsonObject = consequenceJsonObject.getJSONObject(String.valueOf(nodeId));
        if (StringUtils.isEmptyObject(nodeJsonObject)) {
            return;
        }
        // Only the first participation and its first accessory data are read. Their data field is
        // itself a JSON array of Material.
        TaskDetailBean.ParticipationBean bean = participations.get(0);
        List<TaskDetailBean.AccessoryDataBean> accessoryDatas = bean.getAccessoryDatas();
        TaskDetailBean.AccessoryDataBean accessoryDataBean = accessoryDatas.get(0);
        //获取到配置的投保资料
        String data = accessoryDataBean.getData();
        List<Material> materialList = JSON.parseArray(data, Material.class);
        //获取提交的数据
        ConsequenceBean consequenceBean = nodeJsonObject.toJavaObject(ConsequenceBean.class);
        if (StringUtils.isNotEmptyObject(consequenceBean)) {
            int state = consequenceBean.getState();//state=1回显数据
            // The arrive time is written only for node 11 in state 1 with at least one
            // participant. Otherwise tvArriveTime keeps its layout text.
            if (consequenceBean.getParticipants().size() != 0) {//处理客户经理到达时间
                if (nodeId == 11 && state == 1) {
                    long updateTime = consequenceBean.getUpdateTime();
                    // An update time of 0 shows the placeholder text instead of formatting the
                    // epoch.
                    String writeTime = 0L == updateTime ? "暂无" : TimeUtil.getSingTime(new Date(updateTime));
                    tvArriveTime.setText(writeTime);
                }
            }
            for (int i = 0; i < materialList.size(); i++) {
                //获取到每条资料的信息
                Material.CellsBean mCellsBean = materialList.get(i).getCells().get(0);
                String materialsId = mCellsBean.getMaterialsId();
                String subTypeId = mCellsBean.getSubTypeId();
                final PreSubmitMaterialBean mPreSubmitMaterialBean = new PreSubmitMaterialBean();
                mPreSubmitMaterialBean.setMaterialsId(materialsId);
                mPreSubmitMaterialBean.setCellId(mCellsBean.getId());
                // A material with no verification ways sends an empty verification value. Any
                // other material sends "14", which passes unchanged through submitData.
                mPreSubmitMaterialBean.setVerificationValue(materialList.get(i).getVerificationWays().size() == 0 ? "" : "14");
                // The timestamp is taken when the widget is built, not when the data is submitted.
                mPreSubmitMaterialBean.setTime(String.valueOf(System.currentTimeMillis()));

                switch (subTypeId) {
                    case "100":
                    case "101":
                    case "102":
                    case "103":
                    case "200":
                        //文字通用控件
                        TextMaterial mTextMaterial = new TextMaterial(this, materialList.get(i));
                        mTextMaterial.setInputType(subTypeId);
                        llTaskRoot.addView(mTextMaterial);
                        if (state == 1) {
                            // Read-only path: the first participant's first accessory practical
                            // holds a JSON array of earlier answers, and the entry whose
                            // materialsId matches fills the widget. If several entries match, the
                            // last one wins.
                            String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                            List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                            for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                if (materialsId.equals(dataBean.getMaterialsId())){
                                    mTextMaterial.setData(dataBean.getCellPracticals());
                                }
                            }
                            mTextMaterial.setCancelFocus();
                        } else {
                            // A node that is not in state 1 but already has answer data is also
                            // shown read-only. Only a node without any stored answers becomes
                            // editable.
                            if (consequenceBean.getParticipants().size()!=0&&consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size()!=0){
                                String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                                List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                                for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                    if (materialsId.equals(dataBean.getMaterialsId())){
                                        mTextMaterial.setData(dataBean.getCellPracticals());
                                    }
                                }
                                mTextMaterial.setCancelFocus();
                            }else {
                                //可编辑
                                mPreSubmitMaterialBean.setType("200");
                                mPreSubmitMaterialBean.setMaterial(mTextMaterial);
                                listSubmitMaterial.add(mPreSubmitMaterialBean);
                            }

                        }
                        break;
                    case "400":
                        //图片通用控件
                        PictureMaterial mPictureMaterial = new PictureMaterial(this, materialList.get(i), 1,mCellsBean.getMaxCount());
                        llTaskRoot.addView(mPictureMaterial);
                        if (state == 1) {
                            String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                            List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                            for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                if (materialsId.equals(dataBean.getMaterialsId())){
                                    mPictureMaterial.setData(dataBean.getCellPracticals());
                                }
                            }

                        } else {
                            if (consequenceBean.getParticipants().size()!=0&&consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size()!=0){
                                String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                                List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                                for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                    if (materialsId.equals(dataBean.getMaterialsId())){
                                        mPictureMaterial.setData(dataBean.getCellPracticals());
                                    }
                                }

                            }else {

                                mPictureMaterial.setCommentImageListener(this);
                                // Callbacks refresh only pictureMaterials.get(0), so uploads
                                // always show in the first registered picture widget.
                                pictureMaterials.add(mPictureMaterial);
                                mPreSubmitMaterialBean.setType("400");
                                mPreSubmitMaterialBean.setMaterial(mPictureMaterial);
                                listSubmitMaterial.add(mPreSubmitMaterialBean);
                            }
                        }
                        break;
                    case "401":
                        //视频通用控件
                        VideoMaterial mVideoMaterial = new VideoMaterial(this, materialList.get(i));
                        llTaskRoot.addView(mVideoMaterial);
                        if (state == 1) {
                            String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                            List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                            for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                if (materialsId.equals(dataBean.getMaterialsId())){
                                    mVideoMaterial.setData(dataBean.getCellPracticals());
                                }
                            }

                        } else {
                            if (consequenceBean.getParticipants().size()!=0&&consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size()!=0){
                                String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                                List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                                for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                    if (materialsId.equals(dataBean.getMaterialsId())){
                                        mVideoMaterial.setData(dataBean.getCellPracticals());
                                    }
                                }

                            }else {
                                // onActivityResult and the upload rollback refresh only
                                // videoMaterials.get(0).
                                videoMaterials.add(mVideoMaterial);
                                mVideoMaterial.setCommentVideoListener(this);
                                mPreSubmitMaterialBean.setType("401");
                                mPreSubmitMaterialBean.setMaterial(mVideoMaterial);
                                listSubmitMaterial.add(mPreSubmitMaterialBean);
                            }

                        }
                        break;
                    case "302":
                        LocationMaterial mLocationMaterial = new LocationMaterial(this, materialList.get(i));
                        llTaskRoot.addView(mLocationMaterial);
                        if (state == 1) {
                            String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                            List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                            for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                if (materialsId.equals(dataBean.getMaterialsId())){
                                    mLocationMaterial.setData(dataBean.getCellPracticals());
                                }
                            }

                        } else {
                            if (consequenceBean.getParticipants().size()!=0&&consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size()!=0){
                                String participantsString = consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData();
                                List<ConsequenceAccessoryDataBean> consequenceAccessoryDataBeans = JSON.parseArray(participantsString, ConsequenceAccessoryDataBean.class);
                                for (ConsequenceAccessoryDataBean dataBean:consequenceAccessoryDataBeans){
                                    if (materialsId.equals(dataBean.getMaterialsId())){
                                        mLocationMaterial.setData(dataBean.getCellPracticals());
                                    }
                                }

                            } else {
                                // The location widget's click comes back to onLocationClick, which
                                // fills only the first registered location widget.
                                mLocationMaterial.setLocationClickListener(this);
                                locationMaterials.add(mLocationMaterial);
                                mPreSubmitMaterialBean.setType("302");
                                mPreSubmitMaterialBean.setMaterial(mLocationMaterial);
                                listSubmitMaterial.add(mPreSubmitMaterialBean);
                            }

                        }
                        break;
                    // These subtypes get no widget and are never registered, so submitData
                    // receives nothing for them from this method.
                    case "300":
                    case "301":
                    case "402":
                        break;
                    default:
                        break;
                }
            }
            //按钮控件
            TaskDetailBean.OperationBean operationBean = bean.getOperations().get(0);
            String operationName = operationBean.getName();
            if (state == 1) {
                //回显不能编辑
                adapterImage.setMax(uploadImageOtherList.size(), true);
                adapterVideo.setMax(uploadVideoOtherList.size(), true);
                adapterImageSeal.setMax(uploadImageSealList.size(), true);
            } else {
                // An open node (state 0) whose participant value is -200, the value the return
                // action sends, gets its submit button back. Any other participant value is
                // treated as answered.
                if (state == 0 && consequenceBean.getParticipants().size() != 0) {
                    int value = consequenceBean.getParticipants().get(0).getValue();
                    if (value == -200) {
                        NodeButtonMaterial mNodeButtonMaterial = new NodeButtonMaterial(this);
                        // The button is added after the node's material widgets, so it appears
                        // below them in llTaskRoot.
                        llTaskRoot.addView(mNodeButtonMaterial);
                        mNodeButtonMaterial.setData(operationName);
                        mNodeButtonMaterial.setSubmitButtonClickListener(this);

                        String operationValue = operationBean.getValue();
                        // submitMap is overwritten for each node, so when several nodes get a
                        // button, the last one on the chain decides nodeId, flowPracticalId and
                        // value. For example, node 12 with operation value "1" leaves nodeId=12,
                        // the fetched flowPracticalId and value=1.
                        submitMap.put("nodeId", String.valueOf(nodeId));
                        submitMap.put("flowPracticalId", String.valueOf(flowPracticalId));
                        submitMap.put("value", operationValue);
                    } else {//回显不能编辑
                        adapterImage.setMax(uploadImageOtherList.size(), true);
                        adapterVideo.setMax(uploadVideoOtherList.size(), true);
                        adapterImageSeal.setMax(uploadImageSealList.size(), true);
                    }
                } else if (state == 0 && consequenceBean.getParticipants().size() == 0) {
                    NodeButtonMaterial mNodeButtonMaterial = new NodeButtonMaterial(this);
                    llTaskRoot.addView(mNodeButtonMaterial);
                    mNodeButtonMaterial.setData(operationName);
                    mNodeButtonMaterial.setSubmitButtonClickListener(this);
                    String operationValue = operationBean.getValue();
                    submitMap.put("nodeId", String.valueOf(nodeId));
                    submitMap.put("flowPracticalId", String.valueOf(flowPracticalId));
                    submitMap.put("value", operationValue);
                }

            }
        }

    }

    /**
     * Requests the location permission group, then asks the location proxy for updates. Each
     * update writes the address into the first registered LocationMaterial, and submitData later
     * compares that text with the placeholder string. A denial only shows a toast.
     */
    @Override
    public void onLocationClick() {
        //获取定位
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        LBSLocationManagerProxy.getInstance().requestLocationUpdates(TaskHBDetailActivity.this, new LBSLocationListener() {
                            @Override
                            public void onLocationUpdate(LBSLocation lbsLocation) {
                                locationMaterials.get(0).setDatas(lbsLocation.getAddress());
                            }

                            @Override
                            public void onLocationFailed(int i) {
                                Toast.makeText(TaskHBDetailActivity.this, "定位失败，请开启手机位置服务获取精准定位", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "获取定位权限失败");
                    }
                });

    }

    /**
     * Stores maxCount before asking for permissions, because onActivityResult and the upload reply
     * read maxPicNum later to pick the target list. Once camera and storage permissions are
     * granted, it reserves a .jpg path named by timestamp, keeps it in uploadMaterialBean, and
     * opens the EvidenceUtils dialog in mode 1. The result comes back through onActivityResult.
     */
    @Override
    public void onUpLoad(int maxCount, Material material) {
        maxPicNum = maxCount;
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The millisecond timestamp in the name gives each capture its own file.
                        File file = FileUtil.getFilePath(System.currentTimeMillis() + ".jpg", TaskHBDetailActivity.this);
                        uploadMaterialBean = new UploadMaterialBean();
                        uploadMaterialBean.setFile(file.getAbsolutePath());
                        EvidenceUtils.headChangeDialog(TaskHBDetailActivity.this, 1, file.getAbsolutePath());
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "获取权限失败");
                    }
                });
    }

    /**
     * Removes the entry at position from the list that maxCount selects and refreshes that list's
     * view. A maxCount of 0 also resets uploadImageId so submit asks for the picture again, and 1
     * clears the seal id. Other values remove the same index from uploadImageOtherList and
     * uploadImageIdList, which keeps the two aligned. For example, deleting position 1 of [a,b,c]
     * with ids [5,6,7] leaves [a,c] and [5,7].
     */
    @Override
    public void onDelete(int position, int maxCount, Material material) {
        maxPicNum = maxCount;
        if (maxPicNum == 0) {
            uploadImageId = 0;
            uploadImageList.remove(position);
            pictureMaterials.get(0).setDatas(uploadImageList);
        } else if (maxPicNum == 1) {
            uploadImageSealList.remove(position);
            adapterImageSeal.setData(uploadImageSealList);
            uploadImageSealId=null;
        } else {
            uploadImageOtherList.remove(position);
            uploadImageIdList.remove(position);
            adapterImage.setData(uploadImageOtherList);
        }
    }

    /**
     * Works like onUpLoad, but for video: it stores maxCount in maxVideoNum, reserves an .mp4
     * path, and opens the EvidenceUtils dialog in mode 2.
     */
    @Override
    public void onVideoUpLoad(int maxCount) {
        maxVideoNum = maxCount;
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        File file = FileUtil.getFilePath(System.currentTimeMillis() + ".mp4", TaskHBDetailActivity.this);
                        uploadMaterialBean = new UploadMaterialBean();
                        uploadMaterialBean.setFile(file.getAbsolutePath());
                        EvidenceUtils.headChangeDialog(TaskHBDetailActivity.this, 2, file.getAbsolutePath());
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "获取权限失败");
                    }
                });
    }

    /**
     * Always targets the open-ended video list and its id list at the same index. The single
     * VideoMaterial list is not touched here.
     */
    @Override
    public void onVideoDelete(int position) {
        uploadVideoOtherList.remove(position);
        uploadVideoIdList.remove(position);
        adapterVideo.setData(uploadVideoOtherList);

    }

    /**
     * Passes the result to EvidenceUtils.waitDialog. When the callback's success value is anything
     * other than the string "false" (a missing key also counts as success), the pending
     * uploadMaterialBean is added on the UI thread to the list that maxPicNum or maxVideoNum
     * selects, shown, and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EvidenceUtils.waitDialog(TaskHBDetailActivity.this, requestCode, data, new EvidenceCB() {
            @Override
            public void onEvidenceEndCB(Map param) {
                EvidenceUtils.LocalDialog.dismiss();
                if (!"false".equals(param.get("success"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //1、3为图片，2、4为视频
                            if (requestCode == 3 || requestCode == 1) {
                                // The single-picture and seal lists are cleared first, so a new
                                // capture replaces the old one, while the open-ended list appends.
                                // The number passed to upload (0, 1 or 2) tells its failure
                                // handler which list to roll back.
                                if (maxPicNum == 0) {
                                    uploadImageList.clear();
                                    uploadImageList.add(uploadMaterialBean);
                                    pictureMaterials.get(0).setDatas(uploadImageList);
                                    File file = new File(uploadImageList.get(uploadImageList.size() - 1).getFile());
                                    showDialog("上传中");
                                    upload(file, "", 0);
                                } else if (maxPicNum == 1) {
                                    uploadImageSealList.clear();
                                    uploadImageSealList.add(uploadMaterialBean);
                                    adapterImageSeal.setData(uploadImageSealList);
                                    File file = new File(uploadImageSealList.get(uploadImageSealList.size() - 1).getFile());
                                    showDialog("上传中");
                                    upload(file, "", 1);

                                } else {
                                    uploadImageOtherList.add(uploadMaterialBean);
                                    adapterImage.setData(uploadImageOtherList);
                                    File file = new File(uploadImageOtherList.get(uploadImageOtherList.size() - 1).getFile());
                                    showDialog("上传中");
                                    upload(file, "", 2);
                                }

                            } else if (requestCode == 4 || requestCode == 2) {
                                File file;
                                if (maxVideoNum == 1) {
                                    uploadVideoList.clear();
                                    uploadVideoList.add(uploadMaterialBean);
                                    file = new File(uploadVideoList.get(uploadVideoList.size() - 1).getFile());
                                    // A FileUtil.getFileSize result of 300 or more stops here,
                                    // before the widget is refreshed and before any upload starts.
                                    if (FileUtil.getFileSize(file) >= 300) {
                                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "请上传300M以内大小的视频");
                                        return;
                                    }
                                    videoMaterials.get(0).setDatas(uploadVideoList);
                                } else {
                                    uploadVideoOtherList.add(uploadMaterialBean);
                                    file = new File(uploadVideoOtherList.get(uploadVideoOtherList.size() - 1).getFile());
                                    if (FileUtil.getFileSize(file) >= 300) {
                                        // The oversized capture is removed again so that the
                                        // open-ended list and uploadVideoIdList stay the same
                                        // length.
                                        uploadVideoOtherList.remove(uploadVideoOtherList.size() - 1);
                                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "请上传300M以内大小的视频");
                                        return;
                                    }
                                    adapterVideo.setData(uploadVideoOtherList);
                                }

                                // Both video branches upload as type 3. That type sets fileType to
                                // 2, and the id returned is routed by maxVideoNum.
                                showDialog("上传中");
                                upload(file, "", 3);
                            }

                        }
                    });

                }
            }
        });

    }

    @Override
    public void submit() {//托底主按钮
        // The checks run in order and stop at the first failure: the seal sample id, the single
        // picture id, then each name field, but only while its EditText is visible. After that,
        // setParticipant runs on a worker thread and, on success, chains into setSealSampleList(0)
        // and then submitData.
        if (StringUtils.isEmptyObject(uploadImageSealId)) {
            ToastUtil.getInstance().textToast(this, "请上传印章样本");
            return;
        }
        if (uploadImageId == 0) {//不存在认为没有上传
            ToastUtil.getInstance().textToast(this, "请上传印章图片");
            return;
        }
        String face = etFaceSign.getText().toString().trim();
        if (etFaceSign.getVisibility() == View.VISIBLE) {//此id的控件编辑状态才要求填写
            if (StringUtils.isEmpty(face)) {
                ToastUtil.getInstance().textToast(this, "请填写面签专员姓名");
                return;
            }
        }
        String customerManager = etCustomerManager.getText().toString().trim();
        if (etCustomerManager.getVisibility() == View.VISIBLE) {//此id的控件编辑状态才要求填写
            if (StringUtils.isEmpty(customerManager)) {
                ToastUtil.getInstance().textToast(this, "请填写客户经理姓名");
                return;
            }
        }
        showDialog("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                setParticipant();
            }
        }).start();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // ButtonUtils filters out rapid repeat clicks on the same view id before the back button
        // closes the screen.
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts one file with the user id sent twice (as userId and uid), an ossType code chosen per
     * type, and fileType 2 for videos (type 3) or 1 otherwise. When the reply has a success state,
     * the first element of data carries the new file id. When the state fails or the transport
     * fails, the list chosen by type is rolled back and its view refreshed, so the file does not
     * stay listed without an id.
     */
    private void upload(File file, String hashValue, final int type) {
        String ossType = "";
        switch (type) {
            case 0:
                ossType = "0302020302";
                break;
            case 1:
                ossType = "0302020301";
                break;
            case 2:
                // Type 2 appends StringUtils.getRandom() to the fixed prefix where the other types
                // use a fixed code.
                ossType = "03020203" + StringUtils.getRandom();
                break;
            case 3:
                ossType = "0302020303";
                break;
            default:
                break;
        }
        // The tag lets onDestroy cancel this request through cancelTag.
        OkHttpUtils.post(HttpUrl.PIC_UPLOAD)
                .tag(TaskHBDetailActivity.this)
                .params("userId", SPUtils.getUid(TaskHBDetailActivity.this))
                .params("uid", SPUtils.getUid(TaskHBDetailActivity.this))
                .params("file", file)
                .params("oss", 1)
                .params("ossType", ossType)
                .params("fileType", type == 3 ? "2" : "1")
                .params("attachId_1", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        dismissDialog();
                        // A reply without a state key is handled as a failure.
                        if (jsonObject.containsKey("state") && jsonObject.getInteger("state") == Constant.CODE_SUCCESS) {
                            JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                            ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, "上传成功");
                            // The id is routed by maxPicNum or maxVideoNum as they stand when the
                            // reply arrives, not by type. For pictures, 0 fills uploadImageId, 1
                            // fills the seal id, and other values append to uploadImageIdList.
                            if (type != 3) {
                                if (maxPicNum == 0) {
                                    uploadImageId = object.getInteger("id");
                                } else if (maxPicNum == 1) {
                                    uploadImageSealId = object.getInteger("id");
                                } else {
                                    uploadImageIdList.add(object.getInteger("id"));
                                }
                            } else {
                                if (maxVideoNum == 1) {
                                    uploadVideoId = object.getInteger("id");
                                } else {
                                    uploadVideoIdList.add(object.getInteger("id"));
                                }
                            }
                        } else {
                            // Rollback: single-item lists are cleared with their id, the single
                            // video widget by maxVideoNum, and multi-item lists drop their last
                            // entry. This relies on the failed file being the one appended last.
                            switch (type) {
                                case 0:
                                    uploadImageId = 0;
                                    uploadImageList.clear();
                                    pictureMaterials.get(0).setDatas(uploadImageList);
                                    break;
                                case 1:
                                    uploadImageSealId = null;
                                    uploadImageSealList.clear();
                                    adapterImageSeal.setData(uploadImageSealList);
                                    break;
                                case 2:
                                    uploadImageOtherList.remove(uploadImageOtherList.size() - 1);
                                    adapterImage.setData(uploadImageOtherList);
                                    break;
                                case 3:
                                    if (maxVideoNum == 1) {
                                        uploadVideoList.clear();
                                        videoMaterials.get(0).setDatas(uploadVideoList);
                                        break;
                                    }
                                    uploadVideoOtherList.remove(uploadVideoOtherList.size() - 1);
                                    adapterVideo.setData(uploadVideoOtherList);
                                    break;
                                default:
                                    break;
                            }
                            // If the error object or its message is missing, the exception's own
                            // message is shown instead.
                            try {
                                String error = jsonObject.getJSONObject("error").getString("message");
                                ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, error);
                            } catch (Exception e) {
                                ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure undoes the list change in the same way as a failed
                        // reply, keyed by type.
                        dismissDialog();
                        Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        switch (type) {
                            case 0:
                                uploadImageId = 0;
                                uploadImageList.clear();
                                pictureMaterials.get(0).setDatas(uploadImageList);
                                break;
                            case 1:
                                uploadImageSealId = null;
                                uploadImageSealList.clear();
                                adapterImageSeal.setData(uploadImageSealList);
                                break;
                            case 2:
                                uploadImageOtherList.remove(uploadImageOtherList.size() - 1);
                                adapterImage.setData(uploadImageOtherList);
                                break;
                            case 3:
                                if (maxVideoNum == 1) {
                                    uploadVideoList.clear();
                                    videoMaterials.get(0).setDatas(uploadVideoList);
                                    break;
                                }
                                uploadVideoOtherList.remove(uploadVideoOtherList.size() - 1);
                                adapterVideo.setData(uploadVideoOtherList);
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction, and multiplying it by 100 gives the percent
                        // shown in the dialog; for example, 0.25 × 100 = 25.
                        loadingDialog.setContent("上传中(" + BigDecimalUtil.multiply(progress, 100) + "%)");
                    }
                });
    }

    /***
     * 获取待办列表任务详情
     */
    private void getTask() {
        // Blocking RPC for the flow tree; initData runs it on its worker thread. The response is
        // parsed twice: into TaskDetailBean for typed access, and into a plain JSONObject whose
        // data.consequences updateUI reads node by node through string keys. flowPracticalId is
        // set before updateUI is posted, so it is ready when the buttons are created.
        try {
            WorkflowBusinessFlowGetGettreeforidDoPostReq request = new WorkflowBusinessFlowGetGettreeforidDoPostReq();
            request._requestBody = new TaskDetailRequestData();
            request._requestBody.id = String.valueOf(id);
            request._requestBody.source = 1;
            request._requestBody.uid = SPUtils.getUid(this) + "";
            request._requestBody.token = SPUtils.getToken(this);
            String s = huaruiClient.workflowBusinessFlowGetGettreeforidDoPost(request);
            final JSONObject jsonObject = JSONObject.parseObject(s);
            final TaskDetailBean beanTask = JSONObject.parseObject(s, TaskDetailBean.class);
            if (beanTask.getState() == Constant.CODE_SUCCESS) {
                final JSONObject consequenceBean = jsonObject.getJSONObject("data").getJSONObject("consequences");
                flowPracticalId = beanTask.getData().getId();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(beanTask, consequenceBean);
                        dismissDialog();
                    }
                });
            } else {
                // On a non-success state only the dialog is closed. No widgets are built and no
                // message is shown.
                dismissDialog();
            }
        } catch (final RpcException e) {
            dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取面签专员和客户经理
     */
    private void getTaskInfo() {
        // Sends the user, token, source and businessId as one JSON string passed through
        // JY_SM2.encryptForJavaScript and placed in parameters. On success, each name the server
        // already holds replaces its EditText with read-only text. That visibility is what submit
        // and setParticipant check later.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SPUtils.getUid(this));
            jsonObject.put("uid", SPUtils.getUid(this));
            jsonObject.put("token", SPUtils.getToken(this));
            jsonObject.put("source", "1");
            jsonObject.put("id", businessId);
            String sourceData = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
            HuaruiHebaoTaskGetGetforidDoPostReq request = new HuaruiHebaoTaskGetGetforidDoPostReq();
            request.parameters = sourceData;
            String jsonResult = huaruiClient.huaruiHebaoTaskGetGetforidDoPost(request);
            final TaskInfoBean taskInfoBean = JSONObject.parseObject(jsonResult, TaskInfoBean.class);
            if (taskInfoBean.getState() == Constant.CODE_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        TaskInfoBean.DataBean data = taskInfoBean.getData();
                        String customerManager = data.getCustomerManager();
                        String faceChecker = data.getFaceChecker();
                        if (StringUtils.isNotEmpty(faceChecker)){
                            etFaceSign.setVisibility(View.GONE);
                            tvFaceSign.setText(faceChecker);
                        }
                        if (StringUtils.isNotEmpty(customerManager)){
                            etCustomerManager.setVisibility(View.GONE);
                            tvCustomerManager.setText(customerManager);
                        }
                    }
                });
            } else {
                // A non-success state closes the dialog and leaves both name fields editable.
                dismissDialog();
            }
        } catch (final RpcException e) {
            dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取印章样本、图片及视频材料
     */
    private void getSealSampleList() {
        // Loads the materials already stored for this task and organization and sorts them by
        // fileType. "1" becomes the seal sample and sets uploadImageSealId. "2" joins the
        // open-ended image list together with its id. Anything else joins the video list with its
        // id, using the thumbnail download address.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SPUtils.getUid(this));
            jsonObject.put("uid", SPUtils.getUid(this));
            jsonObject.put("token", SPUtils.getToken(this));
            jsonObject.put("source", "1");
            jsonObject.put("taskId", businessId);
            jsonObject.put("organizationId", organizationId);
            String sourceData = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
            HebaoOrganizationMaterialsGetGetlistDoPostReq request = new HebaoOrganizationMaterialsGetGetlistDoPostReq();
            request.parameters = sourceData;
            String jsonResult = huaruiClient.hebaoOrganizationMaterialsGetGetlistDoPost(request);
            final HbMaterialList materialList = JSONObject.parseObject(jsonResult, HbMaterialList.class);
            if (materialList.getState() == Constant.CODE_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        List<HbMaterialList.DataBean> data = materialList.getData();
                        if (!StringUtils.isEmptyList(data)){
                            for (HbMaterialList.DataBean dataBean:data){
                                UploadMaterialBean mUploadMaterialBean=new UploadMaterialBean();
                                if (StringUtils.isEquals("1",dataBean.getFileType())){
                                    // The file field holds a download address built from the user
                                    // id and the file id rather than a local path.
                                    mUploadMaterialBean.setFile(HttpUrl.PIC_DOWNLOAD+SPUtils.getUid(TaskHBDetailActivity.this)+"&id="+dataBean.getFileId());
                                    uploadImageSealId=dataBean.getFileId();
                                    uploadImageSealList.add(mUploadMaterialBean);
                                    adapterImageSeal.setData(uploadImageSealList);
                                }else if (StringUtils.isEquals("2",dataBean.getFileType())){
                                    mUploadMaterialBean.setFile(HttpUrl.PIC_DOWNLOAD+SPUtils.getUid(TaskHBDetailActivity.this)+"&id="+dataBean.getFileId());
                                    uploadImageOtherList.add(mUploadMaterialBean);
                                    uploadImageIdList.add(dataBean.getFileId());
                                    adapterImage.setData(uploadImageOtherList);
                                }else {
                                    mUploadMaterialBean.setFile(HttpUrl.PIC_DOWNLOAD_THUMBNAIL+SPUtils.getUid(TaskHBDetailActivity.this)+"&id="+dataBean.getFileId());
                                    uploadVideoOtherList.add(mUploadMaterialBean);
                                    uploadVideoIdList.add(dataBean.getFileId());
                                    adapterVideo.setData(uploadVideoOtherList);
                                }
                            }
                        }
                    }
                });
            } else {
                dismissDialog();
            }
        } catch (final RpcException e) {
            dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 任务：更新面签专员和客户经理
     */
    private void setParticipant() {
        // Runs on a worker thread. Each name comes from the read-only TextView when getTaskInfo
        // has hidden the EditText, and otherwise from the trimmed EditText. Both names are sent
        // with businessId in an encrypted payload. On success the method continues directly into
        // setSealSampleList(0) on the same thread, and a failed state shows the server's error
        // message.
        String faceSign;
        if (etFaceSign.getVisibility()==View.GONE){
            faceSign= tvFaceSign.getText().toString();
        }else {
            faceSign=etFaceSign.getText().toString().trim();
        }
        String customerManager;
        if (etCustomerManager.getVisibility()==View.GONE){
            customerManager= tvCustomerManager.getText().toString();
        }else {
            customerManager=etCustomerManager.getText().toString().trim();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SPUtils.getUid(this));
            jsonObject.put("uid", SPUtils.getUid(this));
            jsonObject.put("token", SPUtils.getToken(this));
            jsonObject.put("source", "1");
            jsonObject.put("id", businessId);
            jsonObject.put("customerManager", customerManager);
            jsonObject.put("faceChecker", faceSign);
            String sourceData = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
            HuaruiHebaoTaskSetUpdateparticipantDoPostReq request = new HuaruiHebaoTaskSetUpdateparticipantDoPostReq();
            request.parameters = sourceData;
            String jsonResult = huaruiClient.huaruiHebaoTaskSetUpdateparticipantDoPost(request);
            final BaseBean mBaseBean = JSONObject.parseObject(jsonResult, BaseBean.class);
            if (mBaseBean.getState() == Constant.CODE_SUCCESS) {
                dismissDialog();
                setSealSampleList(0);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        dismissDialog();
                        String error = mBaseBean.getError().getMessage();
                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, error);
                    }
                });
            }
        } catch (final RpcException e) {
            dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /***
     *印章样本信息提交
     */
    private void setSealSampleList(final int stashOnly) {
        // Saves the seal sample id and the open-ended image and video ids for this task and
        // organization. Ids are joined with a trailing '-': for example, [12, 34] gives "12-34-"
        // and an empty list gives "". sampleFileId is null when no seal sample exists. On success,
        // stashOnly 0 continues to submitData("") on the UI thread, and any other value only shows
        // a toast that the materials were stashed.
        StringBuilder imgFileIdList = new StringBuilder();

        for (Integer value : uploadImageIdList) {
            imgFileIdList.append(value+"-");
        }
        StringBuilder videoFileIdList = new StringBuilder();
        for (Integer value : uploadVideoIdList) {
            videoFileIdList.append(value+"-");
        }


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SPUtils.getUid(this));
            jsonObject.put("uid", SPUtils.getUid(this));
            jsonObject.put("token", SPUtils.getToken(this));
            jsonObject.put("source", "1");
            jsonObject.put("taskId", businessId);
            jsonObject.put("organizationId", organizationId);
            jsonObject.put("sampleFileId", uploadImageSealId);
            jsonObject.put("imgFileIdListStr", imgFileIdList.toString());
            jsonObject.put("videoFileIdListStr", videoFileIdList.toString());
            // Both timestamps are the device clock at the moment of sending.
            jsonObject.put("createTime", System.currentTimeMillis());
            jsonObject.put("updateTime", System.currentTimeMillis());
            String sourceData = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
            HebaoOrganizationMaterialsSetRelativeDoPostReq request = new HebaoOrganizationMaterialsSetRelativeDoPostReq();
            request.parameters = sourceData;
            String jsonResult = huaruiClient.hebaoOrganizationMaterialsSetRelativeDoPost(request);
            final BaseBean mBaseBean = JSONObject.parseObject(jsonResult, BaseBean.class);
            if (mBaseBean.getState() == Constant.CODE_SUCCESS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (stashOnly==0){
                            submitData("");
                        }else {
                            ToastUtil.getInstance().textToast(TaskHBDetailActivity.this,"材料已暂存");
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        dismissDialog();
                        String error = mBaseBean.getError().getMessage();
                        ToastUtil.getInstance().textToast(TaskHBDetailActivity.this, error);
                    }
                });
            }
        } catch (final RpcException e) {
            dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskHBDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Turns each registered editable material into an AccessorySubmitBean, then opens
     * DataUploadActivity with the result, nodeId, flowPracticalId and value from submitMap, and
     * the remark. Any failed check shows a toast and returns before DataUploadActivity starts, so
     * nothing partial is handed on. Text sends the widget content, pictures send uploadImageId,
     * videos send uploadVideoId, and locations send the address text.
     */
    private void submitData(String remark) {
        // Cleared so that repeated submits do not stack entries from earlier attempts.
        accessorySubmitBeanList.clear();
        for (int i = 0; i < listSubmitMaterial.size(); i++) {
            PreSubmitMaterialBean mPreSubmitMaterialBean = listSubmitMaterial.get(i);
            AccessorySubmitBean mAccessorySubmitBean = new AccessorySubmitBean();
            mAccessorySubmitBean.setMaterialsId(mPreSubmitMaterialBean.getMaterialsId());
            mAccessorySubmitBean.setTime(mPreSubmitMaterialBean.getTime());

            AccessorySubmitBean.CellPracticalsBean mCellPracticalsBean = new AccessorySubmitBean.CellPracticalsBean();
            mCellPracticalsBean.setCellId(mPreSubmitMaterialBean.getCellId());
            mCellPracticalsBean.setVerificationValue(mPreSubmitMaterialBean.getVerificationValue());
            switch (mPreSubmitMaterialBean.getType()) {

                case "100":
                case "101":
                case "102":
                case "103":
                case "200":
                    TextMaterial textMaterial = (TextMaterial) mPreSubmitMaterialBean.getMaterial();
                    // Text is checked only for emptiness, and the widget title names the missing
                    // field in the toast.
                    if (StringUtils.isEmpty(textMaterial.getContent())) {
                        ToastUtil.getInstance().textToast(this, "请填写" + textMaterial.getTitle());
                        return;
                    }
                    mCellPracticalsBean.setValues(textMaterial.getContent());
                    break;

                case "400":
                    //图片通用控件
                    PictureMaterial pictureMaterial = (PictureMaterial) mPreSubmitMaterialBean.getMaterial();
                    // A non-empty remark, passed by terminate and return, lets a missing picture
                    // through. This is the only check the remark relaxes.
                    if (uploadImageId == 0&&StringUtils.isEmpty(remark)) {//不存在认为没有上传
                        ToastUtil.getInstance().textToast(this, "请上传" + pictureMaterial.getTitle());
                        return;
                    }
                    // The id is sent as text, so 57 becomes "57". With a remark and no picture,
                    // "0" is sent.
                    mCellPracticalsBean.setValues(uploadImageId + "");
                    break;
                case "401":
                    //视频通用控件
                    VideoMaterial videoMaterial = (VideoMaterial) mPreSubmitMaterialBean.getMaterial();
                    // Videos have no remark exemption, so a registered video material without an
                    // upload blocks terminate and return as well.
                    if (uploadVideoId == 0) {//不存在认为没有上传
                        ToastUtil.getInstance().textToast(this, "请上传" + videoMaterial.getTitle());
                        return;
                    }
                    mCellPracticalsBean.setValues(uploadVideoId + "");
                    break;
                case "302":
                    LocationMaterial locationMaterial = (LocationMaterial) mPreSubmitMaterialBean.getMaterial();
                    String locValue = locationMaterial.getContent();
                    // Content equal to R.string.location_info counts as no location fetched yet.
                    if (getString(R.string.location_info).equals(locValue)) {//等于定位信息
                        ToastUtil.getInstance().textToast(this, "请定位位置信息");
                        return;
                    }
                    mCellPracticalsBean.setValues(locationMaterial.getContent());
                    break;

                // These types and unknown ones still get an entry, carrying the cell id and
                // verification value but no values.
                case "300":
                case "301":
                case "402":
                    break;
                default:
                    break;

            }
            mAccessorySubmitBean.setCellPracticals(mCellPracticalsBean);
            accessorySubmitBeanList.add(mAccessorySubmitBean);
        }
        // Serializing and then parsing again turns the bean list into a JSONArray, so materials is
        // nested in the outgoing JSON as an array rather than as a string.
        String data = JSON.toJSONString(accessorySubmitBeanList);
        JSONArray jsonArray = JSONArray.parseArray(data);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("materials", jsonArray);
        // DataUploadActivity receives the materials JSON as a string. The remark is empty for a
        // normal submit, the typed reason when terminating, and the fixed return text when
        // returning.
        DataUploadActivity.startActivity(this, jsonObject.toJSONString(), submitMap.get("nodeId"),
                submitMap.get("flowPracticalId"), submitMap.get("value"),remark);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload request still in progress that upload tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Launch helper. Its extra keys must match the ones read in configViews, where a missing value
     * becomes 0.
     */
    public static void startActivity(Context context, int id, int businessId, int organizationId) {

        Intent intent = new Intent(context, TaskHBDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("businessId", businessId);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }
}
