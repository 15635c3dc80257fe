/*
 * Wrapper holding a TaskDetailRequestData model as the request body for the tree-by-id call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.TaskDetailRequestData;

public class WorkflowBusinessFlowGetGettreeforidDoPostReq {
        public TaskDetailRequestData _requestBody;
}
