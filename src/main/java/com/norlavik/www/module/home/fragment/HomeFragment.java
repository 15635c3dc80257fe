/*
 * Shows the task list for the user whose uid and token are stored in SPUtils, and lets the user
 * narrow it by status or by a typed keyword. The first load, a keyboard search, a pick from the
 * status pop-up menu, pull-to-refresh and an UpdateTaskListEvent all end in initData. initData
 * posts the current state and keyword to the list endpoint, then either fills the adapter or shows
 * the placeholder. The state and keyword fields are the shared filter: each listener changes them
 * first and then calls initData, which reads them while building the request. configViews
 * registers with EventBus and builds the views before wiring listeners, and onDestroy unregisters.
 */
package com.norlavik.www.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.dialog.AUPopMenu;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseFragment;
import com.norlavik.www.components.event.ClearFocusEvent;
import com.norlavik.www.components.event.UpdateTaskListEvent;
import com.norlavik.www.components.view.ClearEditText;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.module.home.adapter.RecommendAdapter;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.util.DensityUtil;
import com.norlavik.www.util.InputMethodUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.et_task_order_sn)
    ClearEditText etTaskOrderSn;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_home_search)
    RelativeLayout llSearch;
    @BindView(R.id.ll_search_tip)
    LinearLayout llSearchTip;
    @BindView(R.id.tv_home_date)
    TextView tvHomeDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_tasks)
    RecyclerView recyclerTasks;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//站位图

    /**
     * Created in initView. initData's success path calls setData on it, so initView must have run
     * before any response arrives.
     */
    private RecommendAdapter recommendAdapter;
    /**
     * Status filter pop-up built in initView. Its item order must match the position-to-state
     * switch in initListener, because a click only reports a position.
     */
    private AUPopMenu floatMenu;
    /**
     * 任务单状态 -13:全部; 0:进行中; 1:已完结; -1:已失败
     */
    private int state = -13;
    /**
     * 输入搜索的关键字
     */
    private String keyword = "";

    @Override
    public int getLayoutResId() {
        return R.layout.home_fragment;
    }

    @Override
    public void configViews() {
        // Lets the two @Subscribe methods below receive events. It is paired with unregister in
        // onDestroy so that EventBus stops delivering to this fragment once it is destroyed.
        EventBus.getDefault().register(this);//注册eventBus

        // initView must run before initListener, because initListener attaches a click listener to
        // floatMenu, which only initView creates.
        initView();
        initListener();
    }

    @Override
    public void attachView() {
    }

    @Override
    public void initData() {
        // Both callbacks below dismiss this dialog, so it closes on success and on error alike.
        showDialog("");
        JSONObject json = new JSONObject();
        json.put("state", state);
        // Asking for size Integer.MAX_VALUE on page 0 fetches the whole list in one response,
        // which is why load-more is switched off in initListener.
        json.put("size", Integer.MAX_VALUE);
        json.put("page", 0);
        json.put("source", 1);
        json.put("arriveNodeId", 0);
        json.put("keyword", keyword);//在所有状态中根据关键字搜索
        // The same uid is sent under both uid and userId.
        json.put("uid", SPUtils.getUid(getContext()));
        json.put("userId", SPUtils.getUid(getContext()));
        json.put("token", SPUtils.getToken(getContext()));
        // The sign is derived from the object as it stands here, holding every field above but not
        // sign itself; a field put after this line would not be reflected in it.
        json.put("sign", StringUtils.encodeBase64String(json));
        // The whole JSON, sign included, is turned by JY_SM2.encryptForJavaScript into one string
        // and sent as the single form field "parameters", so no field travels as its own
        // parameter.
        String parameters = JY_SM2.encryptForJavaScript(json.toJSONString());
        Map<String, String> map = new HashMap<>();
        map.put("parameters", parameters);

        OkHttpUtils
                .post(HttpUrl.GET_FOR_LIST_FOR_INVITATION)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        Log.e("result:======>", result);
                        // Refresh and dialog are stopped before parsing, so they also stop when
                        // the server answers with a failure state.
                        refresh.finishRefresh();
                        dismissDialog();

                        TaskListBean taskListBean = JSON.parseObject(result, TaskListBean.class);
                        // On a failure state the raw response text is shown as a toast, and the
                        // list and placeholder are left as they were.
                        if (taskListBean.getState() != Constant.CODE_SUCCESS) {
                            Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The placeholder appears only for an empty list under -13. Under a
                        // filter, an empty list still goes to the adapter. For example, picking
                        // state 1 when nothing is finished shows an empty list, not llEmpty.
                        if (taskListBean.getData().getList().size() == 0 && state == -13) {
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerTasks.setVisibility(View.GONE);
                        } else {
                            recommendAdapter.setData(taskListBean.getData().getList());
                            llEmpty.setVisibility(View.GONE);
                            recyclerTasks.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Mirrors the success cleanup so the spinner and dialog never stay up.
                        // String.valueOf keeps the log call working when the exception has no
                        // message.
                        refresh.finishRefresh();
                        dismissDialog();
                        Log.e("Exception:======>", String.valueOf(e.getMessage()));

                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initView() {
        //沉浸式布局，状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        // Pushes the search bar below the status bar. For example, a 72 px status bar plus a
        // dip2px result of 30 px gives a 102 px top margin.
        layoutParams.topMargin = getStatusBarHeight() + DensityUtil.dip2px(mContext, 10f);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10f);
        llSearch.setLayoutParams(layoutParams);

        recommendAdapter = new RecommendAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTasks.setLayoutManager(layoutManager);
        recyclerTasks.setAdapter(recommendAdapter);
        //设置当前日期
        tvHomeDate.setText(TimeUtil.getTodayDate());
        // Items are added in the order all, in progress, finished, failed, giving positions 0 to 3
        // for the switch in initListener.
        List<MessagePopItem> items = new ArrayList<>();
        MessagePopItem item;
        //-13:全部; 0:进行中; 1:已完结; -1:已失败;
        item = new MessagePopItem();
        item.title = "全部";
        items.add(item);

        item = new MessagePopItem();
        item.title = "进行中";
        items.add(item);

        item = new MessagePopItem();
        item.title = "已完结";
        items.add(item);

        item = new MessagePopItem();
        item.title = "已失败";
        items.add(item);

        floatMenu = new AUPopMenu(getContext(), items);
    }

    private void initListener() {
        //单号检索
        etTaskOrderSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; for any other action false is
                // returned, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodUtil.closeSoftKeyboard(getActivity());
                    //清除焦点
                    etTaskOrderSn.clearFocus();
                    // The keyword is stored before initData so that the request carries it. After
                    // trimming, an all-space entry searches with "".
                    keyword = etTaskOrderSn.getText().toString().trim();
                    initData();
                    handled = true;
                }
                return handled;
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the status menu anchored to the menu icon.
                floatMenu.showTipView(ivMenu);
            }
        });

        floatMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // For example, tapping the third item (position 2)
                                                 // sets state 1, and the following initData reloads
                                                 // with that filter while keeping the current
                                                 // keyword. Any other position leaves state unchanged
                                                 // but still reloads.
                                                 switch (position) {
                                                     case 0://-13:全部; 0:进行中; 1:已完结; -1:已失败;
                                                         state = -13;
                                                         break;

                                                     case 1:
                                                         state = 0;
                                                         break;
                                                     case 2:
                                                         state = 1;
                                                         break;
                                                     case 3:
                                                         state = -1;
                                                         break;

                                                     default:
                                                         break;
                                                 }
                                                 initData();
                                                 floatMenu.dismiss();
                                             }
                                         }
        );

        // Load-more is off because initData always fetches the full list in one page.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh drops both filters and also empties the search field, so the
                // visible text matches the empty keyword being sent.
                state = -13;
                keyword = "";//在所有状态中根据关键字搜索
                etTaskOrderSn.setText("");
                initData();
            }
        });
    }

    /**
     * 任务列表更新时重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskListEvent(UpdateTaskListEvent event) {
        // Runs on the main thread and reloads with the current state and keyword.
        initData();
    }

    /**
     * 清空焦点EventBus监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearFocusEvent(ClearFocusEvent event) {
        etTaskOrderSn.clearFocus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews.
        EventBus.getDefault().unregister(this);
    }
}
