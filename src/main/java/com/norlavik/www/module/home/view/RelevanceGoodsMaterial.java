/*
 * Shows one goods record as a form row and collects the weight and amount typed for it. The
 * three-argument constructor inflates the layout and fills in the name, price and pre values. It
 * then picks one of three display states, depending on which st and sh values the record already
 * holds. getInputGoods later reads the two edit fields and returns a new record that carries the
 * source record's identifiers plus the typed values. The values go into the st fields when nodeId
 * is "6" and into the sh fields otherwise; if either field is blank, a toast is shown and null is
 * returned.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.network.bean.TaskListDesBean;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

public class RelevanceGoodsMaterial extends LinearLayout {
    private Context mContext;
    private TaskListDesBean.TaskRelevanceGoods relevanceGoods;
    private TextView tvRowIdAndName;
    private TextView tvGoodsPrice;
    private TextView tvGoodsWeight;
    private TextView tvGoodsNum;
    private RelativeLayout rlStGoods;
    private TextView tvStGoodsWeight;
    private TextView tvStGoodsNum;
    private RelativeLayout rlShGoods;
    private TextView tvShGoodsWeight;
    private TextView tvShGoodsNum;
    private LinearLayout llInputGoods;
    private EditText etGoodsWeight;
    private EditText etGoodsNum;
    /**
     * Compared against "6" in getInputGoods to decide whether the typed values go into the st
     * fields or the sh fields.
     */
    private String nodeId;
    private boolean confirm;

    /**
     * Only the three-argument constructor inflates the layout and binds the views, so a view built
     * through either layout constructor has null view fields and a null relevanceGoods.
     */
    public RelevanceGoodsMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelevanceGoodsMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelevanceGoodsMaterial(Context mContext, TaskListDesBean.TaskRelevanceGoods relevanceGoods, String nodeId) {
        super(mContext);
        this.mContext = mContext;
        this.relevanceGoods = relevanceGoods;
        this.nodeId = nodeId;
        LayoutInflater.from(mContext).inflate(R.layout.relevance_goods_material_layout, this);
        tvRowIdAndName = findViewById(R.id.tv_row_id_and_name);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvGoodsWeight = findViewById(R.id.tv_goods_weight);
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        rlStGoods = findViewById(R.id.rl_st_goods);
        tvStGoodsWeight = findViewById(R.id.tv_st_goods_weight);
        tvStGoodsNum = findViewById(R.id.tv_st_goods_num);
        rlShGoods = findViewById(R.id.rl_sh_goods);
        tvShGoodsWeight = findViewById(R.id.tv_sh_goods_weight);
        tvShGoodsNum = findViewById(R.id.tv_sh_goods_num);
        llInputGoods = findViewById(R.id.ll_input_goods);
        etGoodsWeight = findViewById(R.id.et_goods_weight);
        etGoodsNum = findViewById(R.id.et_goods_num);
        //设置数据
        tvRowIdAndName.setText("货物名称：" + relevanceGoods.getGoodsName());
        tvGoodsPrice.setText("单价：" + relevanceGoods.getGoodsUnitPrice());
        tvGoodsWeight.setText("预提重量：" + relevanceGoods.getPreWeight() + relevanceGoods.getGoodsMeasuringUnit());
        tvGoodsNum.setText("预提数量：" + relevanceGoods.getPreAmount() + relevanceGoods.getGoodsQuantityUnit());
        String stWeight = relevanceGoods.getStWeight();
        String stAmount = relevanceGoods.getStAmount();
        String shWeight = relevanceGoods.getShWeight();
        String shAmount = relevanceGoods.getShAmount();
        // All four values empty means nothing has been entered yet, so only the prompts change.
        // The st pair present with the sh pair empty shows the st values and prompts for the
        // received values. All four present hides the input area and shows both pairs. Any other
        // mix, such as stWeight set but stAmount empty, matches no branch and leaves the inflated
        // layout's defaults in place.
        if (StringUtils.isEmpty(stWeight) && StringUtils.isEmpty(stAmount) && StringUtils.isEmpty(shWeight) && StringUtils.isEmpty(shAmount)) {
            //提货和收货都未录入
            etGoodsWeight.setHint("请输入实提重量");
            etGoodsNum.setHint("请输入实提数量");
        } else if (StringUtils.isNotEmpty(stWeight) && StringUtils.isNotEmpty(stAmount) && StringUtils.isEmpty(shWeight) && StringUtils.isEmpty(shAmount)) {
            //提货信息录入,显示提货信息
            rlStGoods.setVisibility(VISIBLE);
            // Weights take the measuring unit and amounts take the quantity unit, appended with no
            // space, so "12" with "kg" shows as 12kg.
            tvStGoodsWeight.setText("实提重量：" + stWeight + relevanceGoods.getGoodsMeasuringUnit());
            tvStGoodsNum.setText("实提数量：" + stAmount + relevanceGoods.getGoodsQuantityUnit());
            etGoodsWeight.setHint("请输入实收重量");
            etGoodsNum.setHint("请输入实收数量");
        } else if (StringUtils.isNotEmpty(stWeight) && StringUtils.isNotEmpty(stAmount) && StringUtils.isNotEmpty(shWeight) && StringUtils.isNotEmpty(shAmount)) {
            //提货 和 收货都录入，显示提货，收货信息，不可录入
            llInputGoods.setVisibility(GONE);
            rlStGoods.setVisibility(VISIBLE);
            tvStGoodsWeight.setText("实提重量：" + stWeight + relevanceGoods.getGoodsMeasuringUnit());
            tvStGoodsNum.setText("实提数量：" + stAmount + relevanceGoods.getGoodsQuantityUnit());
            rlShGoods.setVisibility(VISIBLE);
            tvShGoodsWeight.setText("实收重量：" + shWeight + relevanceGoods.getGoodsMeasuringUnit());
            tvShGoodsNum.setText("实收数量：" + shAmount + relevanceGoods.getGoodsQuantityUnit());
        }
    }


    /**
     * Weight is checked before amount, so when both are blank only the weight toast appears.
     * Either failure returns null. On success the result is a fresh object, and relevanceGoods is
     * left unchanged.
     */
    public TaskListDesBean.TaskRelevanceGoods getInputGoods() {
        TaskListDesBean.TaskRelevanceGoods inputGoods = null;
        if (StringUtils.isEmpty(etGoodsWeight.getText().toString().trim())) {
            ToastUtil.getInstance().textToast(mContext, "请输入货物：" + relevanceGoods.getGoodsName() + " 的重量");
        } else if (StringUtils.isEmpty(etGoodsNum.getText().toString().trim())) {
            ToastUtil.getInstance().textToast(mContext, "请输入货物：" + relevanceGoods.getGoodsName() + " 的数量");
        } else {
            // Only the identifiers are copied from the source record; every other field keeps the
            // bean's default unless it is set below.
            inputGoods = new TaskListDesBean.TaskRelevanceGoods();
            inputGoods.setRowId(relevanceGoods.getRowId());
            inputGoods.setSku(relevanceGoods.getSku());
            inputGoods.setTaskId(relevanceGoods.getTaskId());
            inputGoods.setId(relevanceGoods.getId());
            if (StringUtils.isEquals("6", nodeId)) {
                //提取数量
                String amount = etGoodsNum.getText().toString().trim();
                //提取重量
                String weight = etGoodsWeight.getText().toString().trim();
                inputGoods.setStAmount(amount);
                inputGoods.setStWeight(weight);
                // The timestamp is milliseconds since the epoch, turned into decimal text by
                // string concatenation.
                inputGoods.setStDate(System.currentTimeMillis() + "");
            } else {
                //实收数量
                String amount = etGoodsNum.getText().toString().trim();
                //实收重量
                String weight = etGoodsWeight.getText().toString().trim();
                inputGoods.setShAmount(amount);
                inputGoods.setShWeight(weight);
                // The stored st values and the goods name are carried over, so the sh result holds
                // both pairs; the st branch copies no name.
                inputGoods.setStWeight(relevanceGoods.getStWeight());
                inputGoods.setStAmount(relevanceGoods.getStAmount());
                inputGoods.setGoodsName(relevanceGoods.getGoodsName());
                inputGoods.setShDate(System.currentTimeMillis() + "");
            }
        }
        return inputGoods;
    }


}
