/*
 * Runs the invitation task-list request off the calling thread through one shared manager instance
 * and reports the outcome to a MyCallBack. The worker thread fills a request body, sends it
 * through the supplied MobileClient, parses the JSON reply to read its state, and then calls
 * OnSuccess or OnFailure from that same worker thread.
 */
package com.norlavik.www.network;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcException;
import com.norlavik.www.constant.Constant;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.rpc.MobileClient;
import com.norlavik.www.rpc.model.TaskListRequestData;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq;

public class RPCRequestManager {
    private static RPCRequestManager rpcRequestManager = null;

    /**
     * Creates the instance lazily; the second null check inside the lock keeps two racing callers
     * from each constructing one.
     */
    public static RPCRequestManager getInstance() {
        if (rpcRequestManager == null) {
            synchronized (RPCRequestManager.class) {
                if (rpcRequestManager == null) {
                    rpcRequestManager = new RPCRequestManager();
                }
            }
        }
        return rpcRequestManager;
    }

    private static RPCRequestManager getRpcRequestManager() {
        return rpcRequestManager;
    }


    public void workflowBusinessFlowGetGetForList(int page, int size,
                                                  int state, int source, String keyWord,
                                                  String uid,String userId,String token,
                                                  MobileClient huaruiClient,MyCallBack callBack) {

        // Each call starts its own thread and returns at once, so callbacks arrive on that thread,
        // not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 构建请求参数对象
                    WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq req = new WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq();
                    req._requestBody = new TaskListRequestData();
                    req._requestBody.page = page;
                    req._requestBody.state =state;
                    req._requestBody.size = size;
                    req._requestBody.source = source;
                    req._requestBody.keyword =keyWord;
                    req._requestBody.uid = uid;
                    req._requestBody.userId = userId;
                    req._requestBody.token = token;
                    // 获取响应结果，为JSON字符串
                    String reply = huaruiClient.workflowBusinessFlowGetGetforlistforinvitationDoPost(req);

                    TaskListBean bean = JSON.parseObject(reply,TaskListBean.class);
                    // A reply whose state differs from Constant.CODE_SUCCESS counts as a failure,
                    // and the full reply text is passed as its message.
                    if (bean.getState() != Constant.CODE_SUCCESS) {
                        callBack.OnFailure(bean.getState(),reply);
                    } else {
                        callBack.OnSuccess(reply);
                    }
                } catch (RpcException e) {
                    // Only RpcException is turned into a failure callback; -1 sets it apart from a
                    // state read out of a reply.
                    callBack.OnFailure(-1, e.getMessage());
                }
            }
        }).start();


    }



}
