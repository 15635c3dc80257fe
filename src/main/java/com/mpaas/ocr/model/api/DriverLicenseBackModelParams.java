/*
 * Settings for the driver licence back page: four expected labels, with the same version, zip and
 * folders as the main page, so whichever page runs first unpacks model_driver and the other reuses
 * it.
 */
package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Driver licence, back page: four lines. Shares its model with the main page.
 */
public class DriverLicenseBackModelParams extends LocalModelParams<OCR.Options> {
    public DriverLicenseBackModelParams() {
        super(ModelType.Driver_License_Back);
        mExpectLabelCount = 4;
    }

    @Override
    public String getModelVersion() {
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_driver";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_driver.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRDriverLicense";
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption == null) {
            // Cached after the first call; the minimum and maximum line counts are both 4, equal
            // to mExpectLabelCount.
            mInitOption = ocrOptions(1, 4, 4);
        }
        return mInitOption;
    }
}
