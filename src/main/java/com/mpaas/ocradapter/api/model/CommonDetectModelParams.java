package com.mpaas.ocradapter.api.model;

import com.ant.phone.xmedia.algorithm.Detect;
import com.mpaas.ocr.Constant.ModelType;

/**
 * A general detection model given by the caller. Its model files come only from setModelPaths.
 */
public class CommonDetectModelParams extends ModelParam<Detect.Options> {
    public CommonDetectModelParams() {
        super(ModelType.Common_Detect);
    }

    @Override
    public Detect.Options getInitOptions() {
        if (mInitOption != null) {
            return mInitOption;
        }
        mInitOption = new Detect.Options();
        mInitOption.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
        return mInitOption;
    }
}
