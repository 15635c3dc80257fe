package com.alipay.zoloz.toyger.face;

import com.alipay.zoloz.toyger.algorithm.TGFrame;

/** A frame kept for the blob with its face attributes and the element sub type it is uploaded as. */
public class ToygerFaceInfo {
    public TGFrame frame;
    public ToygerFaceAttr attr;
    public String subType = "Pano";

    public ToygerFaceInfo(TGFrame frame, ToygerFaceAttr attr) {
        this.frame = frame;
        this.attr = attr;
    }
}
