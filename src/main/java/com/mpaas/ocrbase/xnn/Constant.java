package com.mpaas.ocrbase.xnn;

public class Constant {

    /**
     * The engine kind that a model type maps to (Utils.convertModelTypeToXnnDetectType).
     */
    public static class XnnType {
        public static final int CLASSIFY = 2;
        public static final int DETECT = 1;
        public static final int NOT_SUPPORT = 3;
        public static final int OCR = 0;
    }
}
