package com.mpaas.ocr.model.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

/**
 * Gas meter: the reading line.
 */
public class GasMeterModelParams extends LocalModelParams<OCR.Options> {
    public GasMeterModelParams() {
        super(ModelType.Instrument_GasMeter);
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
        return "model_gas_meter";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_gas_meter.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRGasMeter";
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
