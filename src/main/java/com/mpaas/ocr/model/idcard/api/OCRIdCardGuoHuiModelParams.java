/*
 * Supplies the fixed settings for one ID card OCR model: its version, the asset zip and the
 * directories it is unpacked from and into, and an OCR.Options whose algoConfig is a JSON string
 * passed to the engine.
 */
package com.mpaas.ocr.model.idcard.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

public class OCRIdCardGuoHuiModelParams extends LocalModelParams<OCR.Options> {
    public OCRIdCardGuoHuiModelParams() {
        super(ModelType.IdCard_GuoHui);
        // Two labels are expected here, against six in OCRIdCardRenXiangModelParams, which uses
        // the same version, zip and directories.
        mExpectLabelCount = 2;
    }

    @Override
    public String getModelVersion() {
        return "10.1.80.1";
    }

    @Override
    public String getModelDirName() {
        return "model_id";
    }

    @Override
    public String getAssetModelFileName() {
        return "model_id.zip";
    }

    @Override
    public String getModelDestDir() {
        return "OCRIdCard";
    }

    @Override
    public OCR.Options getInitOptions() {
        // The options are built on the first call and cached in mInitOption, so every later call
        // returns that same instance and any change a caller makes to it persists.
        if (mInitOption != null) {
            return mInitOption;
        }
        OCR.Options options = new OCR.Options();
        options.algoConfig =
                  "{\n"
                + "	\"OCR_Type\": 1,\n"
                + "	\"Dct_MinN\": 4,\n"
                + "	\"Dct_MaxN\": 4,\n"
                + "	\"Dct_Conf\": 0.1,\n"
                + "	\"Dct_MaxWHR\": 40,\n"
                + "	\"TopK_Num\": 0,\n"
                + "	\"TopK_Type\": 0\n"
                + "}";
        options.xnnConfig = "";
        options.roiImageOutput = 1;
        options.resultImageOutput = 0;
        mInitOption = options;
        return mInitOption;
    }

}
