/* Stand-in for the recognition service's position handler: converts between frame and view. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.params;

import android.graphics.PointF;
import android.graphics.RectF;

public interface XPositionHandler {
    RectF frameRectToViewRect(RectF rectF, int imageWidth, int imageHeight, int angle, boolean facingFront);

    RectF viewRectToFrameRect(RectF rectF, int imageWidth, int imageHeight, int angle, boolean facingFront);

    PointF framePointToViewPoint(PointF pointF, int imageWidth, int imageHeight, int angle, boolean facingFront);

    PointF viewPointToFramePoint(PointF pointF, int imageWidth, int imageHeight, int angle, boolean facingFront);
}
