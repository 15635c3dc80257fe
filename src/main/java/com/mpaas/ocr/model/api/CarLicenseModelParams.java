package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Car licence plate: the plate line.
 */
public class CarLicenseModelParams extends LocalModelParams<OCR.Options> {
    public CarLicenseModelParams() {
        super(ModelType.Car_License);
        mExpectLabelCount = 1;
    }

    @Override
    public String getModelVersion() {
        // The version is part of the unpack folder path, so a new value makes getModelPaths unpack
        // the zip again into a fresh folder.
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_car_license";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_car_license.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRCarLicense";
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption == null) {
            // Created once and cached; the minimum and maximum line counts are both 1, equal to
            // mExpectLabelCount.
            mInitOption = ocrOptions(1, 1, 1);
        }
        return mInitOption;
    }
}
