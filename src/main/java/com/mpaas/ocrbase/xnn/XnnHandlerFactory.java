package com.mpaas.ocrbase.xnn;

public class XnnHandlerFactory {
    public IXnnHandler getXnnHandler(int modelType) {
        int xnnType = Utils.convertModelTypeToXnnDetectType(modelType);
        // Catching Throwable also turns errors raised while a handler class initializes, such as
        // the native library load, into null.
        try {
            if (xnnType == 0) {
                return new OCRXnnHandler(modelType);
            }
            if (xnnType == 2) {
                return new ClassifyXnnHandler(modelType);
            }
            if (xnnType == 1) {
                return new DetectXnnHandler(modelType);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }
}
