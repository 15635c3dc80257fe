/*
 * Wrapper holding a TaskListRequestData model as the request body for the invitation list call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.TaskListRequestData;

public class WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq {
        public TaskListRequestData _requestBody;
}
