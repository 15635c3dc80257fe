/*
 * Builds the parameter object for one OCR model type. getModelParams switches on an integer type
 * code and instantiates one concrete ModelParam implementation per case. Any failure while
 * constructing it is caught and swallowed, including errors thrown while a class loads, so the
 * caller gets null instead of an exception. Callers must null-check the result before handing it
 * to a model.
 */
package com.mpaas.ocradapter.api.model;

import com.mpaas.ocr.Constant.ModelType;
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
     * Returns a new instance on every call, never a cached one. The result is null when modelType
     * matches none of the fourteen cases or when the chosen constructor throws.
     */
    public static ModelParam getModelParams(int modelType) {
        // Stays null on any path that does not assign it, which is how both unknown types and
        // failed construction are reported.
        ModelParam modelParam = null;
        switch (modelType) {
            case ModelType.IdCard_RenXiang:
                // Catching Throwable rather than Exception also absorbs Error subclasses such as
                // NoClassDefFoundError, so a model whose classes cannot be loaded at runtime
                // yields null instead of crashing.
                try {
                    modelParam = new OCRIdCardRenXiangModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.IdCard_GuoHui:
                try {
                    modelParam = new OCRIdCardGuoHuiModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Bank:
                try{
                    modelParam = new OCRBankCardModelParams();
                }catch (Throwable e){
                    //ignore
                }
                break;
            // The three common model params resolve from this same package rather than from the
            // imported SDK packages, and they get the same catch-and-null handling as the other
            // cases.
            case ModelType.Common_OCR:
                try {
                    modelParam = new CommonOCRModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Common_Classify:
                try {
                    modelParam = new CommonClassifyModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Common_Detect:
                try {
                    modelParam = new CommonDetectModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Car_License:
                try {
                    modelParam = new CarLicenseModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.VIN_Code:
                try {
                    modelParam = new VinCodeModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Driving_License_Front:
                try {
                    modelParam = new DrivingLicenseFrontModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Driving_License_Back:
                try {
                    modelParam = new DrivingLicenseBackModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Driver_License_Front:
                try {
                    modelParam = new DriverLicenseFrontModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Driver_License_Back:
                try {
                    modelParam = new DriverLicenseBackModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Passport:
                try {
                    modelParam = new PassPortModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
            case ModelType.Instrument_GasMeter:
                try {
                    modelParam = new GasMeterModelParams();
                } catch (Throwable e) {
                    //ignore
                }
                break;
        }
        // There is no default branch, so an unlisted type falls through the switch with modelParam
        // still null.
        return modelParam;
    }
}
