package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Passport data page: twelve lines, the two machine-readable ones included.
 */
public class PassPortModelParams extends LocalModelParams<OCR.Options> {
    public PassPortModelParams() {
        super(ModelType.Passport);
        mExpectLabelCount = 12;
    }

    @Override
    public String getModelVersion() {
        // The version is part of the unpack folder path, so a new value makes getModelPaths unpack
        // the zip again.
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_passport";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_passport.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRPassport";
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption == null) {
            // Cached after the first call; the minimum and maximum line counts are both 12, equal
            // to mExpectLabelCount.
            mInitOption = ocrOptions(1, 12, 12);
        }
        return mInitOption;
    }
}
