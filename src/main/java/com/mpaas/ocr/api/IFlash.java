package com.mpaas.ocr.api;

/**
 * Turns the camera flash on or off.
 */
public interface IFlash {
    void toggleFlash();
}
