/*
 * Every text-line model type maps to the OCR engine, ID card sides and common OCR included, while
 * the two common types map to the classify and detect engines.
 */
package com.mpaas.ocrbase.xnn;

import com.mpaas.ocr.Constant.ModelType;

/**
 * Maps a model type (com.mpaas.ocr.Constant.ModelType) to the engine kind of Constant.XnnType.
 */
public class Utils {

    public static int convertModelTypeToXnnDetectType(int modelType) {
        switch (modelType) {
            case ModelType.Bank:
            case ModelType.IdCard_RenXiang:
            case ModelType.IdCard_GuoHui:
            case ModelType.Common_OCR:
            case ModelType.Car_License:
            case ModelType.VIN_Code:
            case ModelType.Driving_License_Front:
            case ModelType.Driving_License_Back:
            case ModelType.Driver_License_Front:
            case ModelType.Driver_License_Back:
            case ModelType.Passport:
            case ModelType.Instrument_GasMeter:
                return Constant.XnnType.OCR;
            case ModelType.Common_Classify:
                return Constant.XnnType.CLASSIFY;
            case ModelType.Common_Detect:
                return Constant.XnnType.DETECT;
            // Any type without a case lands here, for example a newly added ModelType constant,
            // until it is added to one of the groups above.
            default:
                return Constant.XnnType.NOT_SUPPORT;
        }
    }
}
