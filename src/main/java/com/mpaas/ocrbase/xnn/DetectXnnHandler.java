/*
 * Detection handler; init, run and release come unchanged from IXnnHandler.
 */
package com.mpaas.ocrbase.xnn;

import com.ant.phone.xmedia.algorithm.Detect;

public class DetectXnnHandler extends IXnnHandler<Detect.Options> {
    public DetectXnnHandler(int modelType) {
        super(modelType);
    }
}
