package com.mpaas.ocr.api;

import com.mpaas.ocrbase.xnn.result.XnnResult;

/**
 * Gets the result as an XnnResult.
 */
public interface IMPXnnDetectCallback extends IBaseDetectCallback<XnnResult> {
}
