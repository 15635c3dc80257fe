/*
 * Shows one task's flow as a vertical stack of node sections and lets the user fill in and submit
 * the node that is still open. initData posts the encrypted task id, and on success updateUI fills
 * the order header, may build goods rows, then walks the node chain from the root;
 * resolvedNodeBean adds a header, one widget per material and a footer or submit button for each
 * node that has business data. Editable widgets are recorded in listSubmitMaterial and in the
 * picture, video and location maps and lists, which the capture callbacks, onActivityResult and
 * upload then update as files are taken and sent. submit posts goods data first when the current
 * node is 6 or 7, and submitFlow turns the recorded widgets into a materials array that it hands
 * to DataUploadActivity with the node ids kept in submitMap.
 */
package com.norlavik.www.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.library.camera.EvidenceCB;
import com.library.camera.EvidenceUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.PostRequest;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.base.bean.BaseBean;
import com.norlavik.www.components.view.dialog.CommonDialog;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.module.home.view.LocationMaterial;
import com.norlavik.www.module.home.view.NodeButtonMaterial;
import com.norlavik.www.module.home.view.NodeFootMaterial;
import com.norlavik.www.module.home.view.NodeHeadMaterial;
import com.norlavik.www.module.home.view.PictureMaterial;
import com.norlavik.www.module.home.view.RelevanceGoodsMaterial;
import com.norlavik.www.module.home.view.TextMaterial;
import com.norlavik.www.module.home.view.VideoMaterial;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.AccessorySubmitBean;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.ConsequenceBean;
import com.norlavik.www.network.bean.GoodErrorInfo;
import com.norlavik.www.network.bean.Material;
import com.norlavik.www.network.bean.PreSubmitMaterialBean;
import com.norlavik.www.network.bean.TaskDetailBean;
import com.norlavik.www.network.bean.TaskListDesBean;
import com.norlavik.www.network.bean.UploadMaterialBean;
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
 * Implements all five view listener interfaces, so the location, submit-button, header, picture
 * and video widgets built in resolvedNodeBean call back into this activity, which owns all the
 * shared capture and submit state those callbacks change.
 */
public class TaskDetailActivity extends BaseActivity implements LocationMaterial.GetLocationClickListener, NodeButtonMaterial.SubmitButtonClickListener, NodeHeadMaterial.NodeHeaderListener, PictureMaterial.CommentImageListener, VideoMaterial.CommentVideoListener {


    /**
     * Header labels: the pick order code comes from the launch intent in configViews, and the
     * transport order, owner and both times come from the parsed business data in updateUI.
     */
    @BindView(R.id.tv_get_order_no)
    TextView tvPickOrderSn;
    @BindView(R.id.tv_order_no)
    TextView tvTransOrderSn;
    @BindView(R.id.tv_owner_address)
    TextView tvOwner;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_get_time)
    TextView tvGetTime;
    /**
     * Container for the goods rows, filled only when updateUI finds node 6 or 7 as the current
     * node or 6 as the root node id.
     */
    @BindView(R.id.ll_relevance_goods_material)
    LinearLayout llRelevanceGoodsMaterial;
    /**
     * Receives every node section in chain order, each as a header, then its material widgets,
     * then a footer or a submit button.
     */
    @BindView(R.id.ll_task_root)
    LinearLayout llTaskRoot;

    /**
     * Task id from the "id" extra, 0 when the extra is absent; initData sends it as a string.
     */
    private int id;
    /**
     * Assigned in updateUI from the business data before any node is resolved, so every
     * NodeHeadMaterial receives the parsed value rather than the default 0.
     */
    private int projectId;
    /**
     * Id of the flow record returned by the tree request; copied into submitMap as
     * "flowPracticalId" when a submit button is built.
     */
    private int flowPracticalId;

    /**
     * Material whose picture capture is in progress. onActivityResult and both upload callbacks
     * look up the map entries by its first cell's materials id, so starting a second capture
     * before the first upload answers moves those lookups to the new material.
     */
    private Material preUploadMaterial;
    /**
     * Goods rows in display order; submit sends nothing unless every row returns input goods.
     */
    private List<RelevanceGoodsMaterial> relevanceGoodsMaterialList = new ArrayList<>();

    /**
     * Holds at most one entry: onVideoUpLoad clears it before adding the new file path, and a
     * rejected or failed upload clears it again.
     */
    private List<UploadMaterialBean> uploadVideoList = new ArrayList<>(16);
    /**
     * Server id of the last uploaded video; 0 means nothing has been uploaded, which submitFlow
     * rejects for each video cell.
     */
    private int uploadVideoId;

    /**
     * Picture paths per materials id, both pending and uploaded. An entry exists only for picture
     * cells registered as editable, and list positions line up with the widget's id list that
     * onDelete trims by the same index.
     */
    Map<String, List<UploadMaterialBean>> uploadImageMap = new HashMap<>();
    /**
     * Picture widget per materials id, filled together with uploadImageMap so both maps hold the
     * same keys.
     */
    Map<String, PictureMaterial> pictureMaterialsMap = new HashMap<>();

    /**
     * Editable video widgets in build order; the capture result and upload code only touch the
     * first one.
     */
    private List<VideoMaterial> videoMaterials = new ArrayList<>();
    /**
     * Editable location widgets in build order; a location fix is written only into the first one.
     */
    private List<LocationMaterial> locationMaterials = new ArrayList<>();
    /**
     * Holds nodeId, flowPracticalId and value for the node that received a submit button. Each
     * such node overwrites the three keys, so with several the last one resolved wins, and when
     * none is built the lookups in submitFlow return null.
     */
    private Map<String, String> submitMap = new HashMap<>();
    /**
     * Id reported through selectQqr; submitFlow refuses to build any material while it is empty.
     */
    private String qqrId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void configViews() {
        // White status and navigation bars with dark status icons; fitsSystemWindows keeps the
        // layout below the status bar.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarColor(R.color.white).init();

        id = getIntent().getIntExtra("id", 0);
        String code = getIntent().getStringExtra("code");
        // A missing code extra shows an empty label instead of passing null to setText.
        tvPickOrderSn.setText(StringUtils.isEmpty(code) ? "" : code);
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed on every callback path; a non-success state only
        // dismisses it, leaving the screen without node sections or a message.
        showDialog("加载中");
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", String.valueOf(id));
        jsonObject.put("source", 1);
        jsonObject.put("uid", SPUtils.getUid(this));
        jsonObject.put("token", SPUtils.getToken(this));
        // The sign is computed over id, source, uid and token before the sign key itself is added,
        // then the whole object is encrypted with JY_SM2 into the single "parameters" form field.
        jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
        String enStr = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
        Map<String, String> strParams = new HashMap<>();
        strParams.put("parameters", enStr);
        OkHttpUtils
                .post(HttpUrl.GET_TREE_FOR_ID)
                .params(strParams)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("result:======>", s);
                        // The response is parsed twice: once into TaskDetailBean for typed fields
                        // and once as raw JSON so that consequences stays a JSONObject keyed by
                        // node id, which resolvedNodeBean indexes with the node id turned into a
                        // string.
                        JSONObject resultObject = JSONObject.parseObject(s);
                        TaskDetailBean taskDetailBean = JSONObject.parseObject(s, TaskDetailBean.class);
                        // Only the success state builds the screen; the typed bean decides, and
                        // the raw object is read for consequences only after that check.
                        if (taskDetailBean.getState() == Constant.CODE_SUCCESS) {
                            //业务数据 consequences
                            JSONObject consequences = resultObject.getJSONObject("data").getJSONObject("consequences");
                            // Assigned before updateUI runs so that resolvedNodeBean can copy it
                            // into submitMap for the node that gets the button.
                            flowPracticalId = taskDetailBean.getData().getId();
                            updateUI(taskDetailBean, consequences, s);
                            dismissDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.e("Exception:======>", String.valueOf(e.getMessage()));
                        dismissDialog();
                        Toast.makeText(TaskDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Nodes the task has reached so far; both updateUI and submit take the last element as the
     * current node.
     */
    private List<TaskDetailBean.ArriveNodeBean> arriveNodes;
    /**
     * Editable widgets in the order they were built, each paired with its node, materials id, cell
     * id, build time and the type code that submitFlow switches on.
     */
    private List<PreSubmitMaterialBean> listSubmitMaterial = new ArrayList<>();

    private void updateUI(TaskDetailBean taskDetailBean, JSONObject jsonObject, String result) {
//        得到业务数据
        String businessData = taskDetailBean.getData().getBusinessData();
//        到达节点
        arriveNodes = taskDetailBean.getData().getArriveNodes();
//        任务实体类
        TaskListDesBean taskListDesBean = JSON.parseObject(businessData, TaskListDesBean.class);
//      根节点
        TaskDetailBean.NodeBean rootNode = taskDetailBean.getData().getFlow().getRootNode();

        //projectId
        projectId = taskListDesBean.getProjectId();
        tvTransOrderSn.setText(taskListDesBean.getTransOrderSn());
        tvOwner.setText(taskListDesBean.getTitle());
        // Arrive and start times are passed to Date as epoch milliseconds, then formatted by
        // TimeUtil.
        tvArriveTime.setText(TimeUtil.getSingTime(new Date(taskListDesBean.getArriveTime())));
        tvGetTime.setText(TimeUtil.getSingTime(new Date(taskListDesBean.getStartTime())));

        // The last arrived node is the current one, so arriveNodes is expected to hold at least
        // one entry here.
        String currentNodeId = arriveNodes.get(arriveNodes.size() - 1).getNodeId();
        // Goods rows appear when the current node is 6 or 7, or when the root node's id is 6; each
        // row receives the current node id and is both shown and kept in
        // relevanceGoodsMaterialList for submit.
        if (StringUtils.isEquals("6", currentNodeId) || StringUtils.isEquals("7", currentNodeId) || StringUtils.isEquals("6", rootNode.getId() + "")) {
            relevanceGoodsMaterialList.clear();
            List<TaskListDesBean.TaskRelevanceGoods> taskRelevanceGoodsList = taskListDesBean.getTaskRelevanceGoodsList();
            for (TaskListDesBean.TaskRelevanceGoods goods : taskRelevanceGoodsList) {
                RelevanceGoodsMaterial relevanceGoodsMaterial = new RelevanceGoodsMaterial(this, goods, currentNodeId);
                llRelevanceGoodsMaterial.addView(relevanceGoodsMaterial);
                relevanceGoodsMaterialList.add(relevanceGoodsMaterial);
            }
        }
        //头部信息
        resolvedNodeBean(rootNode, jsonObject);
        // The flow is walked as a single chain through the first child of each rule. A node is
        // resolved only while it has a rule: for a root whose first child A leads to B, and B has
        // no rule, the root and A are resolved and B is not.
        TaskDetailBean.NodeBean nodeBean = rootNode.getRule().getNodes().get(0);
        while (StringUtils.isNotEmptyObject(nodeBean.getRule())) {
            resolvedNodeBean(nodeBean, jsonObject);
            nodeBean = nodeBean.getRule().getNodes().get(0);
        }
    }

    /**
     * Adds one node's section to llTaskRoot only when the node has participants, a consequences
     * entry under its id and accessory data; otherwise nothing is added. The first consequence
     * record's state decides whether stored values are shown or widgets are registered for
     * submission, and which footer closes the section.
     */
    private void resolvedNodeBean(TaskDetailBean.NodeBean nodeBean, JSONObject businessData) {
        int nodeId = nodeBean.getId();
        // Nodes with id 8 or 9 are skipped whatever their data holds.
        if (nodeId != 8 && nodeId != 9) {
            //参与者集合
            List<TaskDetailBean.ParticipationBean> participations = nodeBean.getRule().getParticipations();

            if (participations.size() != 0) {
                //节点业务数据
                JSONArray jsonArray = businessData.getJSONArray(String.valueOf(nodeId));
                if (!StringUtils.isEmptyObject(jsonArray)) {
                    //  只要大于0 就有业务数据
                    // 获取业务数据JSONObject
                    JSONObject jsonObjectBusinessData = (JSONObject) jsonArray.get(0);
                    // 获取业务数据Bean
                    ConsequenceBean consequenceBean = jsonObjectBusinessData.toJavaObject(ConsequenceBean.class);

                    if (participations.get(0).getAccessoryDatas().size() != 0) {
                        // Material definitions come from the data string of the first
                        // participation's first accessory data entry; a node with no accessory
                        // data gets no section.
                        List<Material> materials = JSON.parseArray(participations.get(0).getAccessoryDatas().get(0).getData(), Material.class);
                        if (StringUtils.isNotEmptyObject(consequenceBean)) {
                            //业务数据状态
                            int state = consequenceBean.getState();
                            //初始化头部
                            NodeHeadMaterial nodeHeadMaterial = new NodeHeadMaterial(this);
                            // The header is given the node title, the consequence record,
                            // projectId and the node id, and calls back here through
                            // setNodeHeaderListener.
                            nodeHeadMaterial.setData(nodeBean.getTitle(), consequenceBean, projectId, nodeId);
                            nodeHeadMaterial.setNodeHeaderListener(this);
                            llTaskRoot.addView(nodeHeadMaterial);

                            for (int i = 0; i < materials.size(); i++) {
                                // Each material is represented by its first cell only; that cell's
                                // sub type id picks the widget below and its id becomes the
                                // submitted cell id.
                                final Material.CellsBean cellsBean = materials.get(i).getCells().get(0);
                                final String materialId = cellsBean.getMaterialsId();
                                final String cellType = cellsBean.getSubTypeId();
                                // Built for every material but kept only when its widget is
                                // registered as editable, so read-only sections never reach
                                // submitFlow.
                                PreSubmitMaterialBean preSubmitMaterialBean = new PreSubmitMaterialBean();
                                preSubmitMaterialBean.setNodeId(nodeId + "");
                                preSubmitMaterialBean.setMaterialsId(materialId);
                                preSubmitMaterialBean.setCellId(cellsBean.getId());
//                              物料实际采集时间
                                preSubmitMaterialBean.setTime(System.currentTimeMillis() + "");

                                // Codes not listed here, as well as 300 and 301, create no widget
                                // and register nothing.
                                switch (cellType) {
                                    case "200":
                                    case "100":
                                    case "101":
                                    case "102":
                                    case "103":
                                        TextMaterial textMaterial = new TextMaterial(this, materials.get(i));
                                        textMaterial.setInputType(cellType);
                                        llTaskRoot.addView(textMaterial);
                                        // State 1 shows the stored values. It reads the first
                                        // participant's first practical entry, so a record in
                                        // state 1 is expected to carry both.
                                        if (state == 1) {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                // Stored values are matched to the widget by
                                                // materials id; if several entries share the id,
                                                // each call to setData runs and the last one is what
                                                // remains.
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    textMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                            textMaterial.setCancelFocus();

                                        } else if (consequenceBean.getParticipants().size() == 0 || consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size() == 0) {
                                            // An empty participant list or no practical entries
                                            // means nothing was submitted yet, so the widget is
                                            // registered. The type is stored as "200" for each
                                            // text code so submitFlow's text case matches whatever
                                            // input code the cell had.
                                            preSubmitMaterialBean.setType("200");
                                            preSubmitMaterialBean.setMaterial(textMaterial);
                                            listSubmitMaterial.add(preSubmitMaterialBean);
                                        } else {
                                            // Otherwise data already exists while the state is not
                                            // 1, so the stored values are shown and the widget is
                                            // not registered.
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    textMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                            textMaterial.setCancelFocus();
                                        }
                                        break;
                                    case "300":

                                    case "301":

                                        break;

                                    case "302":
                                        //初始化地址
                                        LocationMaterial locationMaterial = new LocationMaterial(this, materials.get(i));
                                        llTaskRoot.addView(locationMaterial);
                                        if (state == 1) {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    locationMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        } else if (consequenceBean.getParticipants().size() == 0 || consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size() == 0) {
                                            // Only registered location widgets get the click
                                            // listener, so read-only ones never start a location
                                            // request.
                                            locationMaterial.setLocationClickListener(this);
                                            locationMaterials.add(locationMaterial);
                                            // Registered as "302", the code submitFlow uses to
                                            // read the widget content as the address.
                                            preSubmitMaterialBean.setType("302");
                                            preSubmitMaterialBean.setMaterial(locationMaterial);
                                            listSubmitMaterial.add(preSubmitMaterialBean);
                                        } else {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    locationMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        }
                                        break;
                                    case "401":
                                        VideoMaterial videoMaterial = new VideoMaterial(this, materials.get(i));
                                        llTaskRoot.addView(videoMaterial);
                                        if (state == 1) {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    videoMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        } else if (consequenceBean.getParticipants().size() == 0 || consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size() == 0) {
                                            // The video listener is attached only in this branch,
                                            // so only editable video widgets can start a capture;
                                            // videoMaterials keeps them in build order.
                                            videoMaterials.add(videoMaterial);
                                            videoMaterial.setCommentVideoListener(this);
                                            // The stored type is the cell type itself, which in
                                            // this case is always "401".
                                            preSubmitMaterialBean.setType(cellType);
                                            preSubmitMaterialBean.setMaterial(videoMaterial);
                                            listSubmitMaterial.add(preSubmitMaterialBean);
                                        } else {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    videoMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        }
                                        break;
                                    case "400":
                                    case "402":
                                        // Both 400 and 402 build a picture widget, with the first
                                        // cell's max count as the last constructor argument.
                                        PictureMaterial pictureMaterial = new PictureMaterial(this, materials.get(i), 0, cellsBean.getMaxCount());
                                        llTaskRoot.addView(pictureMaterial);
                                        if (state == 1) {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    pictureMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        } else if (consequenceBean.getParticipants().size() == 0 || consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().size() == 0) {
                                            // Registering a picture cell creates its entries in
                                            // both maps keyed by materials id, which onUpLoad,
                                            // onDelete, onActivityResult and upload all look up.
                                            // The type is stored as "400" for both codes so
                                            // submitFlow reads the widget's id list.
                                            pictureMaterial.setCommentImageListener(this);
                                            pictureMaterialsMap.put(cellsBean.getMaterialsId(), pictureMaterial);
                                            uploadImageMap.put(cellsBean.getMaterialsId(), new ArrayList<UploadMaterialBean>());

                                            preSubmitMaterialBean.setType("400");
                                            preSubmitMaterialBean.setMaterial(pictureMaterial);
                                            listSubmitMaterial.add(preSubmitMaterialBean);
                                        } else {
                                            List<ConsequenceAccessoryDataBean> accPreSubmits =
                                                    JSON.parseArray(consequenceBean.getParticipants().get(0).getAccessoryDataPracticals().get(0).getData(), ConsequenceAccessoryDataBean.class);
                                            for (ConsequenceAccessoryDataBean accessoryDataBean : accPreSubmits) {
                                                if (materialId.equals(accessoryDataBean.getMaterialsId())) {
                                                    pictureMaterial.setData(accessoryDataBean.getCellPracticals());
                                                }
                                            }
                                        }
                                        break;
                                }


                            }

                            // The button label and the submitted value come from the first
                            // operation of the first participation.
                            TaskDetailBean.OperationBean operationBean = participations.get(0).getOperations().get(0);
                            String operationName = operationBean.getName();


                            // Footer choice: state 1 adds a completed footer, state 0 with
                            // participants adds an under-review footer, and state 0 with no
                            // participants adds the submit button. Any other state adds no footer
                            // and no button.
                            if (state == 1) {
                                //初始化底部
                                NodeFootMaterial nodeFootMaterial = new NodeFootMaterial(this);
                                llTaskRoot.addView(nodeFootMaterial);
                                nodeFootMaterial.setData("已完成", consequenceBean.getUpdateTime());
                            } else if (state == 0 && consequenceBean.getParticipants().size() != 0) {
                                NodeFootMaterial nodeFootMaterial = new NodeFootMaterial(this);
                                llTaskRoot.addView(nodeFootMaterial);
                                nodeFootMaterial.setData("审核中", consequenceBean.getUpdateTime());
                            } else if (state == 0 && consequenceBean.getParticipants().size() == 0) {
                                //初始化底部
                                NodeButtonMaterial nodeButtonMaterial = new NodeButtonMaterial(this);
                                llTaskRoot.addView(nodeButtonMaterial);
                                nodeButtonMaterial.setData(operationName);
                                nodeButtonMaterial.setSubmitButtonClickListener(this);

                                // These three keys are read back by submitFlow when it launches
                                // DataUploadActivity.
                                String value = operationBean.getValue();
                                submitMap.put("nodeId", nodeId + "");
                                submitMap.put("flowPracticalId", flowPracticalId + "");
                                submitMap.put("value", value);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLocationClick() {
        XXPermissions
                .with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        LBSLocationManagerProxy.getInstance().requestLocationUpdates(TaskDetailActivity.this, new LBSLocationListener() {
                            @Override
                            public void onLocationFailed(int errorcode) {
                                Toast.makeText(TaskDetailActivity.this, "定位失败，请开启手机位置服务获取精准定位", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onLocationUpdate(LBSLocation location) {
                                // Each update overwrites the address in the first location widget;
                                // any later location widgets are never written.
                                LocationMaterial locationMaterial = locationMaterials.get(0);
                                locationMaterial.setDatas(location.getAddress());
                            }
                        });

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskDetailActivity.this, "获取定位权限失败");
                    }
                });
    }

    @Override
    public void onUpLoad(int type, final Material material) {
        preUploadMaterial = material;
        XXPermissions
                .with(this)
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        File file = FileUtil.getFilePath(System.currentTimeMillis() + ".jpg", TaskDetailActivity.this);
                        UploadMaterialBean uploadMaterialBean = new UploadMaterialBean();
                        uploadMaterialBean.setFile(file.getAbsolutePath());
                        // The list comes from uploadImageMap, so it exists only for cells
                        // registered in resolvedNodeBean; the add changes the stored list itself,
                        // and the put stores that same list again.
                        List<UploadMaterialBean> uploadList = uploadImageMap.get(material.getCells().get(0).getMaterialsId());
                        uploadList.add(uploadMaterialBean);
                        uploadImageMap.put(material.getCells().get(0).getMaterialsId(), uploadList);
                        // Mode 1 starts the picture capture with the same path as the pending
                        // entry, so the captured file and the list entry match.
                        EvidenceUtils.headChangeDialog(TaskDetailActivity.this, 1, file.getAbsolutePath());
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskDetailActivity.this, "获取权限失败");
                    }
                });
    }

    @Override
    public void onDelete(int position, int type, Material material) {
        List<UploadMaterialBean> uploadList = uploadImageMap.get(material.getCells().get(0).getMaterialsId());
        uploadList.remove(position);
        uploadImageMap.put(material.getCells().get(0).getMaterialsId(), uploadList);
        PictureMaterial pictureMaterial = pictureMaterialsMap.get(material.getCells().get(0).getMaterialsId());
        pictureMaterial.setDatas(uploadList);
        pictureMaterial.getIdList().remove(position);
    }

    @Override
    public void onVideoUpLoad(int flag) {
        XXPermissions
                .with(this)
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        uploadVideoList.clear();
                        File file = FileUtil.getFilePath(System.currentTimeMillis() + ".mp4", TaskDetailActivity.this);
                        UploadMaterialBean uploadMaterialBean = new UploadMaterialBean();
                        uploadMaterialBean.setFile(file.getAbsolutePath());
                        uploadVideoList.add(uploadMaterialBean);
                        // Mode 2 starts the video capture, writing to the path just stored in
                        // uploadVideoList.
                        EvidenceUtils.headChangeDialog(TaskDetailActivity.this, 2, file.getAbsolutePath());
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.getInstance().textToast(TaskDetailActivity.this, "获取权限失败");
                    }
                });
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EvidenceUtils.waitDialog(this, requestCode, data, new EvidenceCB() {
            @Override
            public void onEvidenceEndCB(Map map) {
                EvidenceUtils.LocalDialog.dismiss();
                if (!"false".equals(map.get("success"))) {
                    // View updates and the upload are posted with runOnUiThread so they run on the
                    // main thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 1 / 3: picture, 2 / 4: video
                            if (requestCode == 3 || requestCode == 1) {
                                // The newest path, appended by onUpLoad, is the one sent; the
                                // widget is shown the whole list before the upload starts.
                                List<UploadMaterialBean> uploadList = uploadImageMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                PictureMaterial pictureMaterial = pictureMaterialsMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                pictureMaterial.setDatas(uploadList);
                                File file = new File(uploadList.get(uploadList.size() - 1).getFile());
                                showDialog("上传中");
                                upload(file, "", 0);
                            } else if (requestCode == 4 || requestCode == 2) {
                                File file = new File(uploadVideoList.get(0).getFile());
                                // The size is compared with 300, matching the 300M limit in the
                                // message; at or above that value nothing is uploaded and the view
                                // is left unchanged.
                                if (FileUtil.getFileSize(file) >= 300) {
                                    ToastUtil.getInstance().textToast(TaskDetailActivity.this, "请上传300M以内大小的视频");
                                } else {
                                    VideoMaterial videoMaterial = videoMaterials.get(0);
                                    videoMaterial.setDatas(uploadVideoList);
                                    showDialog("上传中");
                                    // Type 1 selects the video branch of upload, and the hash
                                    // value stored on the entry is passed along.
                                    upload(file, uploadVideoList.get(0).getHashValue(), 1);
                                }
                            }
                        }
                    });
                } else if (requestCode == 3 || requestCode == 1) {
                    // A cancelled or failed capture drops the pending path added in onUpLoad.
                    List<UploadMaterialBean> uploadList = uploadImageMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                    uploadList.remove(uploadList.size() - 1);
                }

            }
        });
    }

    @Override
    public void submit() {
        String currentNodeId = arriveNodes.get(arriveNodes.size() - 1).getNodeId();
        if (StringUtils.isEquals("6", currentNodeId) || StringUtils.isEquals("7", currentNodeId)) {
            List<TaskListDesBean.TaskRelevanceGoods> taskRelevanceGoodsList = new ArrayList<>();
            String taskId = "";
            // taskId ends as the task id of the last row that returned goods.
            for (RelevanceGoodsMaterial relevanceGoodsMaterial : relevanceGoodsMaterialList) {
                TaskListDesBean.TaskRelevanceGoods goods = relevanceGoodsMaterial.getInputGoods();
                if (!StringUtils.isEmptyObject(goods)) {
                    taskId = goods.getTaskId();
                    taskRelevanceGoodsList.add(goods);
                }
            }
            // Any row without input goods stops the whole submit with no message; for example
            // three rows with two goods returned compares 3 with 2, and nothing is sent.
            if (relevanceGoodsMaterialList.size() != taskRelevanceGoodsList.size()) {
                return;
            }

            // Node 7 compares the entered goods with the stored values before sending; node 6
            // sends them without any comparison.
            if (StringUtils.isEquals("7", currentNodeId)) {
                List<GoodErrorInfo> errList = new ArrayList<>();
                for (TaskListDesBean.TaskRelevanceGoods goods : taskRelevanceGoodsList) {
                    // A value that does not parse skips that row's comparison without adding an
                    // error entry, and the row is still sent.
                    try {
                        double shAmount = Double.parseDouble(goods.getShAmount());
                        double shWeight = Double.parseDouble(goods.getShWeight());
                        double stAmount = Double.parseDouble(goods.getStAmount());
                        // The st weight is lowered by 0.3% before comparing, so a shortfall within
                        // that margin passes: with st weight 100 the bar is 99.7, so 99.8 passes
                        // and 99.6 is a weight mismatch.
                        double stWeight = Double.parseDouble(goods.getStWeight()) * 0.997;
                        GoodErrorInfo goodErrorInfo = new GoodErrorInfo();
                        goodErrorInfo.setGoodsName(goods.getGoodsName());
                        // Amounts must match exactly as doubles. The three branches record a
                        // count, a weight, or a count-and-weight mismatch; equal amounts with
                        // enough weight add no entry.
                        if (stAmount != shAmount && shWeight >= stWeight) {

                            goodErrorInfo.setErrContent("数量");
                            errList.add(goodErrorInfo);
                        } else if (stAmount == shAmount && shWeight < stWeight) {
                            goodErrorInfo.setErrContent("重量");
                            errList.add(goodErrorInfo);
                        } else if (stAmount != shAmount && shWeight < stWeight) {
                            goodErrorInfo.setErrContent("数量和重量");
                            errList.add(goodErrorInfo);
                        }
                    } catch (Exception e) {
                    }
                }

                // Mismatches are joined into one message and the user can still choose to send;
                // only the confirm listener posts the goods and continues to submitFlow.
                if (StringUtils.isNotEmptyList(errList)) {
                    String errContent = "";
                    for (GoodErrorInfo goodErrorInfo : errList) {
                        errContent += "货物：" + goodErrorInfo.getGoodsName() + " 的" + goodErrorInfo.getErrContent() + "不符，";
                    }
                    final String finalTaskId = taskId;
                    new CommonDialog.Builder(this)
                            .setContentFirst("输入" + errContent + " 请确认是否继续提交！")
                            .setRightText("提交")
                            .setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("source", 1);
                                    jsonObject.put("uid", SPUtils.getUid(TaskDetailActivity.this));
                                    jsonObject.put("token", SPUtils.getToken(TaskDetailActivity.this));
                                    // As in initData, the sign covers only source, uid and token,
                                    // since taskId and the goods list are added after it.
                                    jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
                                    jsonObject.put("taskId", finalTaskId);
                                    jsonObject.put("taskRelevanceGoodsList", taskRelevanceGoodsList);
                                    String enStr = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
                                    Map<String, String> strParams = new HashMap<>();
                                    strParams.put("parameters", enStr);
                                    OkHttpUtils
                                            .post(HttpUrl.SUBMIT_GOODS_INFO)
                                            .params(strParams)
                                            .execute(new StringCallback() {

                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    Log.e("result:======>", s);
                                                    // submitFlow() runs only once the server has saved
                                                    // the goods. On a network error it does not run.
                                                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                                                    if (bean.getState() != Constant.CODE_SUCCESS) {
                                                        ToastUtil.getInstance().textToast(TaskDetailActivity.this, bean.getError().getMessage());
                                                        return;
                                                    }
                                                    submitFlow();
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    Log.e("Exception:======>", String.valueOf(e.getMessage()));
                                                }
                                            });
                                }
                            })
                            .show();
                } else {
                    // With no mismatches the same goods request is sent without asking for
                    // confirmation.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("source", 1);
                    jsonObject.put("uid", SPUtils.getUid(this));
                    jsonObject.put("token", SPUtils.getToken(this));
                    jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
                    jsonObject.put("taskId", taskId);
                    jsonObject.put("taskRelevanceGoodsList", taskRelevanceGoodsList);
                    String enStr = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
                    Map<String, String> strParams = new HashMap<>();
                    strParams.put("parameters", enStr);
                    OkHttpUtils
                            .post(HttpUrl.SUBMIT_GOODS_INFO)
                            .params(strParams)
                            .execute(new StringCallback() {

                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    Log.e("result:======>", s);
                                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                                    if (bean.getState() != Constant.CODE_SUCCESS) {
                                        ToastUtil.getInstance().textToast(TaskDetailActivity.this, bean.getError().getMessage());
                                        return;
                                    }
                                    submitFlow();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    Log.e("Exception:======>", String.valueOf(e.getMessage()));
                                }
                            });
                }

            } else {
                // Node 6 sends the same goods request with no comparison step.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", 1);
                jsonObject.put("uid", SPUtils.getUid(this));
                jsonObject.put("token", SPUtils.getToken(this));
                jsonObject.put("sign", StringUtils.encodeBase64String(jsonObject));
                jsonObject.put("taskId", taskId);
                jsonObject.put("taskRelevanceGoodsList", taskRelevanceGoodsList);
                String enStr = JY_SM2.encryptForJavaScript(jsonObject.toJSONString());
                Map<String, String> strParams = new HashMap<>();
                strParams.put("parameters", enStr);
                OkHttpUtils
                        .post(HttpUrl.SUBMIT_GOODS_INFO)
                        .params(strParams)
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e("result:======>", s);
                                BaseBean bean = JSON.parseObject(s, BaseBean.class);
                                if (bean.getState() != Constant.CODE_SUCCESS) {
                                    ToastUtil.getInstance().textToast(TaskDetailActivity.this, bean.getError().getMessage());
                                    return;
                                }
                                submitFlow();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                Log.e("Exception:======>", String.valueOf(e.getMessage()));
                            }
                        });
            }
        } else {
            submitFlow();
        }


    }

    /**
     * Turns each registered widget into an AccessorySubmitBean and launches DataUploadActivity
     * with the materials JSON and the ids from submitMap. The first failed check shows a toast and
     * returns, so nothing is launched until every widget passes. With no registered widgets the
     * loop is skipped, the qqrId check included, and an empty materials array is sent.
     */
    private void submitFlow() {
        // Cleared first so a retried submit does not carry beans over from an earlier attempt that
        // stopped partway.
        accessorySubmitBeanList.clear();
        for (int i = 0; i < listSubmitMaterial.size(); i++) {
            PreSubmitMaterialBean preSubmitMaterialBean = listSubmitMaterial.get(i);
            // Checked inside the loop, so it applies only when at least one widget is registered;
            // the id is copied onto every cell as its verification value.
            if (StringUtils.isEmpty(qqrId)) {
                ToastUtil.getInstance().textToast(this, "请选择确权人");
                return;
            } else {
                preSubmitMaterialBean.setVerificationValue(qqrId);
            }
            AccessorySubmitBean submitBean = new AccessorySubmitBean();
            submitBean.setMaterialsId(preSubmitMaterialBean.getMaterialsId());
            submitBean.setTime(preSubmitMaterialBean.getTime());

            switch (preSubmitMaterialBean.getType()) {
                case "100":
                case "101":
                case "200":
                case "102":
                case "103":
                    TextMaterial textMaterial = (TextMaterial) preSubmitMaterialBean.getMaterial();
                    // An empty text stops the submit, naming the widget's title in the message.
                    if (StringUtils.isEmpty(textMaterial.getContent())) {
                        ToastUtil.getInstance().textToast(this, "请填写" + textMaterial.getTitle());
                        return;
                    }
                    AccessorySubmitBean.CellPracticalsBean cellPracticalsBean = new AccessorySubmitBean.CellPracticalsBean();
                    cellPracticalsBean.setCellId(preSubmitMaterialBean.getCellId());
                    cellPracticalsBean.setVerificationValue(preSubmitMaterialBean.getVerificationValue());
                    cellPracticalsBean.setValues(textMaterial.getContent());
                    submitBean.setCellPracticals(cellPracticalsBean);
                    accessorySubmitBeanList.add(submitBean);
                    break;
                case "400":
                case "403":
                    PictureMaterial pictureMaterial = (PictureMaterial) preSubmitMaterialBean.getMaterial();
                    // Ids are added by successful uploads, so an empty list means no picture for
                    // this cell finished uploading.
                    List<Integer> idList = pictureMaterial.getIdList();
                    if (idList.size() == 0) {
                        ToastUtil.getInstance().textToast(this, "请上传" + pictureMaterial.getTitle());
                        return;
                    }
                    // One cell bean is built per uploaded id, and each one is passed to
                    // setCellPracticals on the same submit bean.
                    for (Integer id : idList) {
                        AccessorySubmitBean.CellPracticalsBean cellPictureBean = new AccessorySubmitBean.CellPracticalsBean();
                        cellPictureBean.setCellId(preSubmitMaterialBean.getCellId());
                        cellPictureBean.setVerificationValue(preSubmitMaterialBean.getVerificationValue());
                        cellPictureBean.setValues(id + "");
                        submitBean.setCellPracticals(cellPictureBean);
                    }
                    accessorySubmitBeanList.add(submitBean);
                    break;
                case "401":
                    VideoMaterial videoMaterial = (VideoMaterial) preSubmitMaterialBean.getMaterial();
                    // Every video cell is given the same uploadVideoId, the one from the last
                    // successful video upload.
                    if (uploadVideoId == 0) {
                        ToastUtil.getInstance().textToast(this, "请上传" + videoMaterial.getTitle());
                        return;
                    }
                    AccessorySubmitBean.CellPracticalsBean cellVideoBean = new AccessorySubmitBean.CellPracticalsBean();
                    cellVideoBean.setCellId(preSubmitMaterialBean.getCellId());
                    cellVideoBean.setVerificationValue(preSubmitMaterialBean.getVerificationValue());
                    cellVideoBean.setValues(uploadVideoId + "");
                    submitBean.setCellPracticals(cellVideoBean);
                    accessorySubmitBeanList.add(submitBean);
                    break;
                case "302":
                    LocationMaterial locationMaterial = (LocationMaterial) preSubmitMaterialBean.getMaterial();
                    String address = locationMaterial.getContent();
                    // A location widget whose content still equals the location_info string
                    // resource counts as not located yet.
                    if (getString(R.string.location_info).equals(address)) {
                        ToastUtil.getInstance().textToast(this, "请定位位置信息");
                        return;
                    }
                    AccessorySubmitBean.CellPracticalsBean cellLocationBean = new AccessorySubmitBean.CellPracticalsBean();
                    cellLocationBean.setCellId(preSubmitMaterialBean.getCellId());
                    cellLocationBean.setVerificationValue(preSubmitMaterialBean.getVerificationValue());
                    cellLocationBean.setValues(locationMaterial.getContent());
                    submitBean.setCellPracticals(cellLocationBean);
                    accessorySubmitBeanList.add(submitBean);
                    break;
            }

        }

        JSONObject jsonObject = new JSONObject();
        // Serialising and parsing back makes materials a JSON array inside the object instead of
        // an embedded string.
        jsonObject.put("materials", JSONArray.parseArray(JSON.toJSONString(accessorySubmitBeanList)));
        // The node id, flow record id and operation value come from submitMap; the last argument
        // is an empty string on this path.
        DataUploadActivity.startActivity(this, jsonObject.toJSONString(), submitMap.get("nodeId"), submitMap.get("flowPracticalId"), submitMap.get("value"), "");
    }

    /**
     * Rebuilt on each submitFlow call and read only by that call's launch.
     */
    private List<AccessorySubmitBean> accessorySubmitBeanList = new ArrayList<>();

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Launch helper; the extra names match those read in configViews.
     */
    public static void startActivity(Context context, int id, String code) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }


    /**
     * Posts one file as a multipart form with the sign among the form fields; type 0 for a picture
     * and 1 for a video chooses the ossType and fileType values. On success it stores the returned
     * id; on a non-success state or a network error it removes the pending file from the list and
     * the view and shows the error.
     */
    private void upload(File file, String hashValue, final int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", SPUtils.getToken(this));
        jsonObject.put("uid", SPUtils.getUid(this));
        jsonObject.put("source", "1");
        final HttpHeaders headers = new HttpHeaders();
        headers.put("sign", StringUtils.encodeBase64String(jsonObject));
        // Tagged with the activity so onDestroy can cancel it; this is the only tagged request in
        // this activity.
        PostRequest postRequest = OkHttpUtils.post(HttpUrl.PIC_UPLOAD)//上传文件接口
                .tag(this)
                .params("userId", SPUtils.getUid(this))
                .params("uid", SPUtils.getUid(this))
                .params("file", file)
                .params("oss", 1)
                .params("ossType", type == 0 ? "0302020102" : "0302020101")
                .params("fileType", type == 0 ? "1" : "2")
                .params("attachId_1", 1)
                .params("sign", StringUtils.encodeBase64String(jsonObject));
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("result:======>", s);
                        JSONObject object = JSONObject.parseObject(s);
                        // The dialog is dismissed before the state is checked, so it closes on
                        // success and rejection alike.
                        dismissDialog();
                        if (object.containsKey("state") && object.getInteger("state") == Constant.CODE_SUCCESS) {
                            // Only the first element of the data array is read for the new id.
                            JSONObject data = object.getJSONArray("data").getJSONObject(0);
                            ToastUtil.getInstance().textToast(TaskDetailActivity.this, "上传成功");
                            if (type == 0) {
                                // The id goes to the widget of preUploadMaterial, so it lands on
                                // whichever material was captured last when the response arrives.
                                PictureMaterial pictureMaterial = pictureMaterialsMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                pictureMaterial.setIdList(data.getInteger("id"));
                            } else {
                                // A later successful video upload replaces this id.
                                uploadVideoId = data.getInteger("id");
                            }

                        } else {
                            switch (type) {
                                case 0:
                                    List<UploadMaterialBean> uploadList = uploadImageMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                    // Drops the newest path, which is the one this upload sent.
                                    uploadList.remove(uploadList.size() - 1);
                                    PictureMaterial pictureMaterial = pictureMaterialsMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                    pictureMaterial.setDatas(uploadList);
                                    break;
                                case 1:
                                    uploadVideoList.clear();
                                    VideoMaterial videoMaterial = videoMaterials.get(0);
                                    videoMaterial.setDatas(uploadVideoList);
                                    break;
                            }
                            // If the response has no error object, the resulting exception's
                            // message is shown instead.
                            try {
                                JSONObject error = object.getJSONObject("error");
                                String message = error.getString("message");
                                ToastUtil.getInstance().textToast(TaskDetailActivity.this, message);
                            } catch (Exception e) {
                                ToastUtil.getInstance().textToast(TaskDetailActivity.this, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.e("ERROR:======>", String.valueOf(e.getMessage()));
                        dismissDialog();
                        Toast.makeText(TaskDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // A network error rolls back the same way as a rejected upload, after
                        // showing the exception message.
                        switch (type) {
                            case 0:
                                List<UploadMaterialBean> uploadList = uploadImageMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                uploadList.remove(uploadList.size() - 1);
                                PictureMaterial pictureMaterial = pictureMaterialsMap.get(preUploadMaterial.getCells().get(0).getMaterialsId());
                                pictureMaterial.setDatas(uploadList);
                                break;
                            case 1:
                                uploadVideoList.clear();
                                VideoMaterial videoMaterial = videoMaterials.get(0);
                                videoMaterial.setDatas(uploadVideoList);
                                break;
                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        loadingDialog.setContent("上传中("+BigDecimalUtil.multiply(progress, 100)+"%)");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, which here is only the file upload; the tree
        // and goods requests carry no tag and are not cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void selectQqr(String id) {
        qqrId = id;
    }

}
