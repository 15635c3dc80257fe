/*
 * Supplies settings for a second ID card model type that reads the same model_id.zip into the same
 * directories as OCRIdCardGuoHuiModelParams, but expects more labels and passes different Dct_MinN
 * and Dct_MaxN values in the engine's JSON config.
 */
package com.mpaas.ocr.model.idcard.api;

import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocradapter.api.model.LocalModelParams;

public class OCRIdCardRenXiangModelParams extends LocalModelParams<OCR.Options> {
    public OCRIdCardRenXiangModelParams() {
        super(ModelType.IdCard_RenXiang);
        mExpectLabelCount = 6;//假设人像面必须6个识别点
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
        // Built once and cached in mInitOption; later calls return that same object, so edits made
        // to it carry over.
        if (mInitOption != null) {
            return mInitOption;
        }
        OCR.Options options = new OCR.Options();
        options.algoConfig =
                "{\n"
                        + "	\"OCR_Type\": 1,\n"
                        + "	\"Dct_MinN\": 5,\n"
                        + "	\"Dct_MaxN\": 10,\n"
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
