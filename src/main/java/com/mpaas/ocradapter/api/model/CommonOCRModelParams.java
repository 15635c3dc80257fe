package com.mpaas.ocradapter.api.model;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;

/**
 * A general text-line model given by the caller: any number of lines. Its model files come only from setModelPaths.
 */
public class CommonOCRModelParams extends ModelParam<OCR.Options> {
    public CommonOCRModelParams() {
        super(ModelType.Common_OCR);
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption != null) {
            return mInitOption;
        }
        mInitOption = LocalModelParams.ocrOptions(0, 1, 20);
        return mInitOption;
    }
}
