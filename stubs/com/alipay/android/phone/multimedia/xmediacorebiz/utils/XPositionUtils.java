/*
 * Stand-in for the recognition service's position conversions. A frame position is in the
 * sensor's frame (imageWidth x imageHeight); turned upright by angle (clockwise), mirrored for the
 * front camera and scaled to the view, it is a view position.
 */
package com.alipay.android.phone.multimedia.xmediacorebiz.utils;

import android.graphics.PointF;
import android.graphics.RectF;

public class XPositionUtils {

    public static RectF frameRectToViewRect(RectF rect, int viewWidth, int viewHeight, int imageWidth,
                                            int imageHeight, int angle, boolean facingFront) {
        PointF a = framePointToViewPoint(new PointF(rect.left, rect.top), viewWidth, viewHeight, imageWidth, imageHeight, angle, facingFront);
        PointF b = framePointToViewPoint(new PointF(rect.right, rect.bottom), viewWidth, viewHeight, imageWidth, imageHeight, angle, facingFront);
        return sorted(a, b);
    }

    public static RectF viewRectToFrameRect(RectF rect, int viewWidth, int viewHeight, int imageWidth,
                                            int imageHeight, int angle, boolean facingFront) {
        PointF a = viewPointToFramePoint(new PointF(rect.left, rect.top), viewWidth, viewHeight, imageWidth, imageHeight, angle, facingFront);
        PointF b = viewPointToFramePoint(new PointF(rect.right, rect.bottom), viewWidth, viewHeight, imageWidth, imageHeight, angle, facingFront);
        return sorted(a, b);
    }

    public static PointF framePointToViewPoint(PointF p, int viewWidth, int viewHeight, int imageWidth,
                                               int imageHeight, int angle, boolean facingFront) {
        float w = imageWidth, h = imageHeight, u, v;
        switch (((angle % 360) + 360) % 360) {
            case 90: u = h - p.y; v = p.x; break;
            case 180: u = w - p.x; v = h - p.y; break;
            case 270: u = p.y; v = w - p.x; break;
            default: u = p.x; v = p.y;
        }
        float uw = angle % 180 == 0 ? w : h, uh = angle % 180 == 0 ? h : w;
        if (facingFront) u = uw - u;
        return new PointF(u * viewWidth / uw, v * viewHeight / uh);
    }

    public static PointF viewPointToFramePoint(PointF p, int viewWidth, int viewHeight, int imageWidth,
                                               int imageHeight, int angle, boolean facingFront) {
        float w = imageWidth, h = imageHeight;
        float uw = angle % 180 == 0 ? w : h, uh = angle % 180 == 0 ? h : w;
        float u = viewWidth == 0 ? 0 : p.x * uw / viewWidth, v = viewHeight == 0 ? 0 : p.y * uh / viewHeight;
        if (facingFront) u = uw - u;
        switch (((angle % 360) + 360) % 360) {
            case 90: return new PointF(v, h - u);
            case 180: return new PointF(w - u, h - v);
            case 270: return new PointF(w - v, u);
            default: return new PointF(u, v);
        }
    }

    private static RectF sorted(PointF a, PointF b) {
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }
}
