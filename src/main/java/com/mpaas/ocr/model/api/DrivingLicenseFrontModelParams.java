package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Vehicle licence, main page: ten lines. Shares its model with the back page.
 */
public class DrivingLicenseFrontModelParams extends LocalModelParams<OCR.Options> {
    public DrivingLicenseFrontModelParams() {
        super(ModelType.Driving_License_Front);
        mExpectLabelCount = 10;
    }

    @Override
    public String getModelVersion() {
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        // This must stay equal to the back page's folder name, since both pages read the files
        // unpacked there.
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
            // Cached after the first call; the minimum and maximum line counts are both 10, equal
            // to mExpectLabelCount.
            mInitOption = ocrOptions(1, 10, 10);
        }
        return mInitOption;
    }
}
