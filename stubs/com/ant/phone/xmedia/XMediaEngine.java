/* Stand-in for the xmedia engine entry: the OCR engine stand-in runs on every device. */
package com.ant.phone.xmedia;

public class XMediaEngine {
    private static final XMediaEngine INSTANCE = new XMediaEngine();

    public static XMediaEngine getInstance() {
        return INSTANCE;
    }

    public boolean supportOCR() {
        return true;
    }
}
