/*
 * Picks the handler subclass by the engine kind mapped from the model type; NOT_SUPPORT and any
 * other kind give null.
 */
package com.mpaas.ocrbase.xnn;

public class XnnHandlerFactory {
    public IXnnHandler getXnnHandler(int modelType) {
        int xnnType = Utils.convertModelTypeToXnnDetectType(modelType);
        // Any Throwable thrown during construction, including one from the handler class's static
        // library load, becomes a null result.
        try {
            if (xnnType == Constant.XnnType.OCR) {
                return new OCRXnnHandler(modelType);
            }
            if (xnnType == Constant.XnnType.CLASSIFY) {
                return new ClassifyXnnHandler(modelType);
            }
            if (xnnType == Constant.XnnType.DETECT) {
                return new DetectXnnHandler(modelType);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }
}
