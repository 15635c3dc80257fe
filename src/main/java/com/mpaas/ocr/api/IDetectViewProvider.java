package com.mpaas.ocr.api;

import android.app.Activity;
import android.view.View;

/**
 * Lets the caller lay its own view over the camera preview and choose the part of the frame that
 * is recognised.
 */
public interface IDetectViewProvider {
    /**
     * The view shown over the preview in place of the default mask, or null for the default.
     */
    View getDetectView(Activity activity);

    /**
     * The recognised region as fractions {left, top, width, height} of the upright frame, or null
     * for the whole frame.
     */
    float[] getDetectRoi();
}
