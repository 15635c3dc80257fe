/*
 * Classification handler; init, run and release come unchanged from IXnnHandler.
 */
package com.mpaas.ocrbase.xnn;

import com.ant.phone.xmedia.algorithm.Classify;

public class ClassifyXnnHandler extends IXnnHandler<Classify.Options> {
    public ClassifyXnnHandler(int modelType) {
        super(modelType);
    }
}
