/*
 * Maps an engine kind from Constant.XnnType to a new, uninitialized IAlgorithm; a kind that
 * matches no branch gives null.
 */
package com.mpaas.ocrbase.xnn.algorithm;

import com.mpaas.ocrbase.xnn.Constant;

public class AlgorithmFactory {
    public IAlgorithm getAlgorithm(int xnnType) {
        if (xnnType == Constant.XnnType.OCR) {
            return new OCRAlgorithm();
        }
        if (xnnType == Constant.XnnType.CLASSIFY) {
            return new ClassifyAlgorithm();
        }
        if (xnnType == Constant.XnnType.DETECT) {
            return new DetectAlgorithm();
        }
        return null;
    }
}
