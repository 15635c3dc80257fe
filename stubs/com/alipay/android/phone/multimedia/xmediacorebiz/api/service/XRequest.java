/* Stand-in for a recognition request: the service, the frame, its extra data and position handler. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XCameraFrame;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XPositionHandler;

import java.util.Map;

public class XRequest {
    private XServiceConfig serviceConfig;
    private XPositionHandler positionHandler;
    private XCameraFrame data;
    private Map<String, Object> extraData;

    public XServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(XServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public XPositionHandler getPositionHandler() {
        return positionHandler;
    }

    public void setPositionHandler(XPositionHandler positionHandler) {
        this.positionHandler = positionHandler;
    }

    public XCameraFrame getData() {
        return data;
    }

    public void setData(XCameraFrame data) {
        this.data = data;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }
}
