/*
 * Settings for the vehicle licence back page: seven expected labels, with the same version, zip
 * and folders as the main page, so whichever page runs first unpacks model_driving and the other
 * finds it in place.
 */
package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Vehicle licence, back page: seven lines. Shares its model with the main page.
 */
public class DrivingLicenseBackModelParams extends LocalModelParams<OCR.Options> {
    public DrivingLicenseBackModelParams() {
        super(ModelType.Driving_License_Back);
        mExpectLabelCount = 7;
    }

    @Override
    public String getModelVersion() {
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_driving";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_driving.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRDrivingLicense";
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption == null) {
            // Cached after the first call; the minimum and maximum line counts are both 7, equal
            // to mExpectLabelCount.
            mInitOption = ocrOptions(1, 7, 7);
        }
        return mInitOption;
    }
}
