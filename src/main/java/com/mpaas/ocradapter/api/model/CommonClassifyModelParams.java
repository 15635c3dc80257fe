package com.mpaas.ocradapter.api.model;

import com.ant.phone.xmedia.algorithm.Classify;

/**
 * A general classification model given by the caller. Its model files come only from setModelPaths.
 */
public class CommonClassifyModelParams extends ModelParam<Classify.Options> {
    public CommonClassifyModelParams() {
        super(4);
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
