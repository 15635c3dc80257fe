package com.mpaas.ocrbase.xnn.algorithm;

public class AlgorithmFactory {
    public IAlgorithm getAlgorithm(int xnnType) {
        if (xnnType == 0) {
            return new OCRAlgorithm();
        }
        if (xnnType == 2) {
            return new ClassifyAlgorithm();
        }
        if (xnnType == 1) {
            return new DetectAlgorithm();
        }
        // Any other type, including NOT_SUPPORT (3), yields null.
        return null;
    }
}
