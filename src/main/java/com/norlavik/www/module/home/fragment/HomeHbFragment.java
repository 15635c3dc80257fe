/*
 * Shows a task list with five status filters, fetched through an RPC request object on a
 * background thread. As in HomeFragment, a keyboard search, the status pop-up, pull-to-refresh,
 * UpdateTaskListEvent and every onResume all end in initData. initData reads the shared state and
 * keyword fields, calls huaruiClient, parses a TaskListBean and hands it back to the UI thread.
 * tvTaskStatus shows the label of the active status filter and is emptied whenever state returns
 * to -13. EventBus registration in configViews is paired with unregister in onDestroy.
 */
package com.norlavik.www.module.home.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.alipay.mobile.antui.dialog.AUPopMenu;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;
import com.alipay.mobile.common.rpc.RpcException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseFragment;
import com.norlavik.www.components.event.ClearFocusEvent;
import com.norlavik.www.components.event.UpdateTaskListEvent;
import com.norlavik.www.components.view.ClearEditText;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.module.home.adapter.RecommendHbAdapter;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.rpc.model.HbgetList;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetHbGetlistDoPostReq;
import com.norlavik.www.util.DensityUtil;
import com.norlavik.www.util.InputMethodUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHbFragment extends BaseFragment {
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
     * Hidden together with tvEmptyDesc in the empty case, using INVISIBLE so both keep their place
     * in the layout.
     */
    @BindView(R.id.iv_empty_arrow)
    ImageView ivEmptyArrow;
    @BindView(R.id.tv_desc)
    TextView tvEmptyDesc;
    //当前任务状态
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;

    /**
     * Created in initView; the success path calls setData on it.
     */
    private RecommendHbAdapter recommendAdapter;
    private AUPopMenu floatMenu;
    /**
     * 任务单状态 -13:全部; 0:进行中; 1:已提交; -1:已终止; -2:退回中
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
        EventBus.getDefault().register(this);//注册eventBus

        initView();
        initListener();
    }

    @Override
    public void attachView() {
    }

    @Override
    public void initData() {
        showDialog("");
        // Every initData starts its own thread. If two triggers come close together, two requests
        // run, and whichever result is posted last decides the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WorkflowBusinessFlowGetHbGetlistDoPostReq request = new WorkflowBusinessFlowGetHbGetlistDoPostReq();
                    request._requestBody = new HbgetList();
                    request._requestBody.page = 0;
                    // state and keyword are read when the thread runs, not when initData is
                    // called, so a change made in between is what gets sent.
                    request._requestBody.state = state;
                    // Page 0 with size Integer.MAX_VALUE fetches the full list at once, matching
                    // the disabled load-more.
                    request._requestBody.size = Integer.MAX_VALUE;
                    request._requestBody.keyword = keyword;//在所有状态中根据关键字搜索
                    request._requestBody.uid = SPUtils.getUid(getContext());

                    // This is a blocking call on the worker thread. An RpcException raised here
                    // goes to the first catch below.
                    String response = huaruiClient.workflowBusinessFlowGetHbGetlistDoPost(request);
                    // The variable is final so the Runnable below can capture it.
                    final TaskListBean taskListBean = JSON.parseObject(response, TaskListBean.class);
                    refresh.finishRefresh();
                    // View changes are posted to the UI thread, since views may only be touched
                    // there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (taskListBean.getState() != Constant.CODE_SUCCESS) {
                                // On a failure state the message comes from the bean's error
                                // object, not from the raw response.
                                Toast.makeText(getContext(), taskListBean.getError().getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The placeholder is shown only for an empty list under -13, with its
                            // description and arrow hidden. An empty filtered list goes to the
                            // adapter instead.
                            if (taskListBean.getData().getList().size() == 0 && state == -13) {
                                llEmpty.setVisibility(View.VISIBLE);
                                tvEmptyDesc.setVisibility(View.INVISIBLE);
                                ivEmptyArrow.setVisibility(View.INVISIBLE);
                                recyclerTasks.setVisibility(View.GONE);
                            } else {
                                recommendAdapter.setData(taskListBean.getData().getList());
                                llEmpty.setVisibility(View.GONE);
                                recyclerTasks.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (final RpcException e) {
                    // RPC failures stop the dialog and refresh, then show the exception message.
                    dismissDialog();
                    refresh.finishRefresh();
                    // Null once the fragment has left its activity; the message then has no screen.
                    Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // Any other exception, for example a parse failure, stops the dialog and
                    // refresh without a message.
                    dismissDialog();
                    refresh.finishRefresh();
                }
            }
        }).start();
    }

    private void initView() {
        //沉浸式布局，状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        // Same placement as in HomeFragment: status bar height plus a 10 dp gap above, and 10 dp
        // below.
        layoutParams.topMargin = getStatusBarHeight() + DensityUtil.dip2px(mContext, 10f);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10f);
        llSearch.setLayoutParams(layoutParams);

        recommendAdapter = new RecommendHbAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTasks.setLayoutManager(layoutManager);
        recyclerTasks.setAdapter(recommendAdapter);
        //设置当前日期
        tvHomeDate.setText(TimeUtil.getTodayDate());
        // Five items in the order all, in progress, submitted, terminated, returning, giving
        // positions 0 to 4 for the switch in initListener.
        List<MessagePopItem> items = new ArrayList<>();
        MessagePopItem item;
        //-13:全部; 0:进行中; 1:已提交; -1:已终止; -2:退回中;
        item = new MessagePopItem();
        item.title = "全部";
        items.add(item);

        item = new MessagePopItem();
        item.title = "进行中";
        items.add(item);

        item = new MessagePopItem();
        item.title = "已提交";
        items.add(item);

        item = new MessagePopItem();
        item.title = "已终止";
        items.add(item);

        item = new MessagePopItem();
        item.title = "退回中";
        items.add(item);

        floatMenu = new AUPopMenu(getContext(), items);
    }

    private void initListener() {
        //单号检索
        etTaskOrderSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodUtil.closeSoftKeyboard(getActivity());
                    //清除焦点
                    etTaskOrderSn.clearFocus();
                    // The trimmed text becomes the keyword before the reload, so the background
                    // thread picks it up.
                    keyword = etTaskOrderSn.getText().toString().trim();
                    initData();
                    handled = true;
                }
                return handled;
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                floatMenu.showTipView(ivMenu);
            }
        });

        floatMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // For example, position 4 sets state -2 and shows
                                                 // its label in tvTaskStatus, then initData reloads.
                                                 // An unknown position changes neither state nor the
                                                 // label but still reloads.
                                                 switch (position) {
                                                     case 0://-13:全部; -1:已终止;-2退回中 0:进行中; 1: 已提交;
                                                         state = -13;
                                                         tvTaskStatus.setText("");
                                                         break;

                                                     case 1:
                                                         state = 0;
                                                         tvTaskStatus.setText("进行中");
                                                         break;

                                                     case 2:
                                                         state = 1;
                                                         tvTaskStatus.setText("已提交");
                                                         break;

                                                     case 3:
                                                         state = -1;
                                                         tvTaskStatus.setText("已终止");
                                                         break;
                                                     case 4:
                                                         state = -2;
                                                         tvTaskStatus.setText("退回中");
                                                         break;

                                                     default:
                                                         break;
                                                 }
                                                 initData();
                                                 floatMenu.dismiss();
                                             }
                                         }
        );

        refresh.setEnableLoadmore(false);
        // Besides state and keyword, refresh also clears tvTaskStatus, so the label never names a
        // filter that is no longer applied.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                state = -13;
                tvTaskStatus.setText("");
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
        // Reloads on the main thread with whatever state and keyword are current.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, using the last chosen state and keyword rather
        // than resetting them.
        initData();
    }
}
