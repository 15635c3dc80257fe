package com.mpaas.ocr.api;

/**
 * Receives the result of a camera recognition started by MPPreviewXnnDetector.
 */
public interface IBaseDetectCallback<T> {
    void onResult(T result);
}
