package com.mpaas.ocr.model.bankcard.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Bank card: the card number line.
 */
public class OCRBankCardModelParams extends LocalModelParams<OCR.Options> {
    public OCRBankCardModelParams() {
        super(ModelType.Bank);
        mExpectLabelCount = 1;
    }

    @Override
    public String getModelVersion() {
        // The version is part of the unpack folder path, so a new value makes getModelPaths unpack
        // the zip again.
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_bank";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_bank.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRBankCard";
    }

    @Override
    public OCR.Options getInitOptions() {
        if (mInitOption == null) {
            // Cached after the first call; exactly one line is asked of the engine, equal to
            // mExpectLabelCount.
            mInitOption = ocrOptions(1, 1, 1);
        }
        return mInitOption;
    }
}
