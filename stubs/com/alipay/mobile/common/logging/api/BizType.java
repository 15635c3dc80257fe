/* Stand-in for the mobile framework's behaviour business types. */
package com.alipay.mobile.common.logging.api;

public enum BizType {
    SHARE("share"), OCR("ocr"), SAFE_KEYBOARD("safekeyboard"), CDP("cdp");

    private final String desc;

    BizType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
