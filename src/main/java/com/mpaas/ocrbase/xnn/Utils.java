package com.mpaas.ocrbase.xnn;

/**
 * Maps a model type (com.mpaas.ocr.Constant.ModelType) to the engine kind of Constant.XnnType.
 */
public class Utils {

    public static int convertModelTypeToXnnDetectType(int modelType) {
        switch (modelType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return Constant.XnnType.OCR;
            case 4:
                return Constant.XnnType.CLASSIFY;
            case 5:
                return Constant.XnnType.DETECT;
            default:
                return Constant.XnnType.NOT_SUPPORT;
        }
    }
}
