/*
 * Declares the remote operations the app calls through the RPC framework whose annotations are
 * imported here. Each method is tied by @OperationType to an operation name, takes one request
 * object and returns the reply as a raw String, so parsing is left to the caller. Every method
 * also carries @SignCheck. Request objects come in two shapes: some wrap a single String field
 * named parameters, others wrap a typed model in a field named _requestBody, so callers must build
 * the shape that matches each operation.
 */
package com.norlavik.www.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.norlavik.www.rpc.request.HebaoOrganizationMaterialsGetGetlistDoPostReq;
import com.norlavik.www.rpc.request.HebaoOrganizationMaterialsSetRelativeDoPostReq;
import com.norlavik.www.rpc.request.HuaruiFileUploadbase64DoPostReq;
import com.norlavik.www.rpc.request.HuaruiHebaoTaskGetGetforidDoPostReq;
import com.norlavik.www.rpc.request.HuaruiHebaoTaskSetUpdateparticipantDoPostReq;
import com.norlavik.www.rpc.request.HuaruiUserLoginLoginforusernameDoPostReq;
import com.norlavik.www.rpc.request.HuaruiUserOrganizationCentreUserGetGetforuseridDoPostReq;
import com.norlavik.www.rpc.request.HuaruiUserPasswordModificationDoPostReq;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetGettreeforidDoPostReq;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetHbGetlistDoPostReq;
import com.norlavik.www.rpc.request.WorkflowBusinessProgressSubmitDoPostReq;
import com.norlavik.www.rpc.request.WorkflowFlowInvitationPracticalSetAddDoPostReq;

public interface MobileClient {

    /**
     * The request carries its whole payload as one prepared String in parameters.
     */
    @OperationType("com.mobile.setHbMaterials")
    @SignCheck
    public String hebaoOrganizationMaterialsSetRelativeDoPost(HebaoOrganizationMaterialsSetRelativeDoPostReq request);


    @OperationType("com.mobile.getHbMaterials")
    @SignCheck
    public String hebaoOrganizationMaterialsGetGetlistDoPost(HebaoOrganizationMaterialsGetGetlistDoPostReq request);


    /**
     * Takes an UploadFileData body rather than a parameters string; the file content goes in its
     * file field as a String.
     */
    @OperationType("com.mobile.uploadBase64")
    @SignCheck
    public String huaruiFileUploadbase64DoPost(HuaruiFileUploadbase64DoPostReq request);


    @OperationType("com.mobile.getHbTaskForId")
    @SignCheck
    public String huaruiHebaoTaskGetGetforidDoPost(HuaruiHebaoTaskGetGetforidDoPostReq request);


    @OperationType("com.mobile.updateParticipant")
    @SignCheck
    public String huaruiHebaoTaskSetUpdateparticipantDoPost(HuaruiHebaoTaskSetUpdateparticipantDoPostReq request);


    @OperationType("com.mobile.loginForUserName")
    @SignCheck
    public String huaruiUserLoginLoginforusernameDoPost(HuaruiUserLoginLoginforusernameDoPostReq request);


    @OperationType("com.mobile.getForUserId")
    @SignCheck
    public String huaruiUserOrganizationCentreUserGetGetforuseridDoPost(HuaruiUserOrganizationCentreUserGetGetforuseridDoPostReq request);


    @OperationType("com.mobile.modification")
    @SignCheck
    public String huaruiUserPasswordModificationDoPost(HuaruiUserPasswordModificationDoPostReq request);


    /**
     * Sent with a TaskListRequestData body, which starts with source 1, state -13 and arriveNodeId
     * 0 unless the caller overwrites them.
     */
    @OperationType("com.mobile.getForListForInvitation")
    @SignCheck
    public String workflowBusinessFlowGetGetforlistforinvitationDoPost(WorkflowBusinessFlowGetGetforlistforinvitationDoPostReq request);


    /**
     * Sent with a TaskDetailRequestData body, whose source defaults to 1.
     */
    @OperationType("com.mobile.getTreeForld")
    @SignCheck
    public String workflowBusinessFlowGetGettreeforidDoPost(WorkflowBusinessFlowGetGettreeforidDoPostReq request);

    /**
     * Sent with an HbgetList body, in which every field is null until set.
     */
    @OperationType("com.mobile.HbgetList")
    @SignCheck
    public String workflowBusinessFlowGetHbGetlistDoPost(WorkflowBusinessFlowGetHbGetlistDoPostReq request);


    /**
     * Sent with a SubmitRequestBean body, whose six String fields have no defaults.
     */
    @OperationType("com.mobile.submit")
    @SignCheck
    public String workflowBusinessProgressSubmitDoPost(WorkflowBusinessProgressSubmitDoPostReq request);


    /**
     * Sent with an AddTaskRequestBean body carrying an invitation code and user ids.
     */
    @OperationType("com.mobile.addTask")
    @SignCheck
    public String workflowFlowInvitationPracticalSetAddDoPost(WorkflowFlowInvitationPracticalSetAddDoPostReq request);


}
