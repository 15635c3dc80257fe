package com.mpaas.ocr.api;

/**
 * Gets the result as an OCRResult.
 */
public interface IDetectCallback extends IBaseDetectCallback<OCRResult> {
}
