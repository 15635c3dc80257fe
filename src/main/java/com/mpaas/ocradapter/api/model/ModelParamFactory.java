package com.mpaas.ocradapter.api.model;

import com.mpaas.ocr.model.api.CarLicenseModelParams;
import com.mpaas.ocr.model.api.DriverLicenseBackModelParams;
import com.mpaas.ocr.model.api.DriverLicenseFrontModelParams;
import com.mpaas.ocr.model.api.DrivingLicenseBackModelParams;
import com.mpaas.ocr.model.api.DrivingLicenseFrontModelParams;
import com.mpaas.ocr.model.api.GasMeterModelParams;
import com.mpaas.ocr.model.api.PassPortModelParams;
import com.mpaas.ocr.model.api.VinCodeModelParams;
import com.mpaas.ocr.model.bankcard.api.OCRBankCardModelParams;
import com.mpaas.ocr.model.idcard.api.OCRIdCardGuoHuiModelParams;
import com.mpaas.ocr.model.idcard.api.OCRIdCardRenXiangModelParams;

/**
 * 工厂类，构造 ModelParams
 */
public class ModelParamFactory {
    /**
     * Maps a model type code to a new params object. Any code outside 0 to 13 gives null, and so
     * does a type whose construction throws, so callers must check for null.
     */
    public static ModelParam getModelParams(int modelType) {
        ModelParam modelParam = null;
        switch (modelType) {
            case 1:
                // Each constructor has its own guard. Catching Throwable also swallows Errors such
                // as NoClassDefFoundError when a params class cannot be loaded, so one missing
                // class affects only its own type.
                try {
                    modelParam = new OCRIdCardRenXiangModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 2:
                try {
                    modelParam = new OCRIdCardGuoHuiModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            // Case 0 is listed out of numeric order. Only the code values define the mapping, not
            // the order of the cases.
            case 0:
                try{
                    modelParam = new OCRBankCardModelParams();
                }catch (Throwable e){
                    //ignore
                }
                break;
            // Types 3, 4 and 5 build generic params. Utils.convertModelTypeToLicenseModuleId has
            // no entry for them and returns -1.
            case 3:
                try {
                    modelParam = new CommonOCRModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 4:
                try {
                    modelParam = new CommonClassifyModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 5:
                try {
                    modelParam = new CommonDetectModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 6:
                try {
                    modelParam = new CarLicenseModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 7:
                try {
                    modelParam = new VinCodeModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 8:
                try {
                    modelParam = new DrivingLicenseFrontModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 9:
                try {
                    modelParam = new DrivingLicenseBackModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 10:
                try {
                    modelParam = new DriverLicenseFrontModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 11:
                try {
                    modelParam = new DriverLicenseBackModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 12:
                try {
                    modelParam = new PassPortModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case 13:
                try {
                    modelParam = new GasMeterModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
        }
        return modelParam;
    }
}
