package com.mpaas.ocrbase.xnn;

public class Constant {

    /**
     * The factories compare the raw literals 0, 1 and 2 rather than these constants, so both must
     * stay in step.
     */
    public static class XnnType {
        public static final int CLASSIFY = 2;
        public static final int DETECT = 1;
        public static final int NOT_SUPPORT = 3;
        public static final int OCR = 0;
    }
}
