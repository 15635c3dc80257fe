/*
 * Stand-in for a recognition service's settings: type "ocr", "classify" or "detect"; options
 * "modelPath" (the engine's model file), "algoConfig" (OCR) and "roi" (float[] fractions of the
 * upright frame).
 */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import java.util.Map;

public class XServiceConfig {
    public String type;
    public Map<String, Object> options;
}
