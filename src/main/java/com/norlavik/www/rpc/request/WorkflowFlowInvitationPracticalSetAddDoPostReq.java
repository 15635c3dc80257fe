/*
 * Wrapper holding an AddTaskRequestBean model as the request body for the add-task call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.AddTaskRequestBean;

public class WorkflowFlowInvitationPracticalSetAddDoPostReq {
        public AddTaskRequestBean _requestBody;
}
