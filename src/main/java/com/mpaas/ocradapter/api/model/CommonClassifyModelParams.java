package com.mpaas.ocradapter.api.model;

import com.ant.phone.xmedia.algorithm.Classify;
import com.mpaas.ocr.Constant.ModelType;

/**
 * A general classification model given by the caller. Its model files come only from setModelPaths.
 */
public class CommonClassifyModelParams extends ModelParam<Classify.Options> {
    public CommonClassifyModelParams() {
        super(ModelType.Common_Classify);
    }

    @Override
    public Classify.Options getInitOptions() {
        if (mInitOption != null) {
            return mInitOption;
        }
        mInitOption = new Classify.Options();
        mInitOption.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
        return mInitOption;
    }
}
