/*
 * Wrapper holding an UploadFileData model as the request body for the upload call.
 */
package com.norlavik.www.rpc.request;

import com.norlavik.www.rpc.model.UploadFileData;

public class HuaruiFileUploadbase64DoPostReq {
        public UploadFileData _requestBody;
}
