/*
 * Wrapper holding an HbgetList model as the request body for the HbgetList call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.HbgetList;

public class WorkflowBusinessFlowGetHbGetlistDoPostReq {
        public HbgetList _requestBody;
}
