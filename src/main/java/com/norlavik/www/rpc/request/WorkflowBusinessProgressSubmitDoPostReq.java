/*
 * Wrapper holding a SubmitRequestBean model as the request body for the submit call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.SubmitRequestBean;

public class WorkflowBusinessProgressSubmitDoPostReq {
        public SubmitRequestBean _requestBody;
}
