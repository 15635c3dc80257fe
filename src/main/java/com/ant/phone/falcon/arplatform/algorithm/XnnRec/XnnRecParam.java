/*
 * Holds the settings for a detection-plus-classification recognizer: two model paths, per-class
 * label, confidence and output-name lists, an xNN config string, a detection switch and a
 * detection threshold. show() writes them all to the log with the tag "XnnRecParam".
 */
package com.ant.phone.falcon.arplatform.algorithm.XnnRec;

import com.ant.phone.falcon.util.log.LogUtil;

import java.util.List;

public class XnnRecParam {
    public String detModelPath = "";
    public String clsModelPath = "";

    /**
     * The three class lists may be left null. Nothing here requires them to have matching lengths,
     * so show() walks each one separately.
     */
    public List<String> clsLabel;
    public List<Float> clsConf;
    public List<String> clsOutName;

    public String xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
    public int needDet = 1;
    public float detThr = 0.0f;

    /**
     * Logs the scalar fields on one line, then each non-null list one element per line with its
     * index. It skips a null list instead of failing.
     */
    public void show() {
        LogUtil.logInfo("XnnRecParam", "needDet:" + needDet + ", detThr:" + detThr + ", xnnConfig:" + xnnConfig);
        if (clsLabel != null) {
            for (int i = 0; i < clsLabel.size(); i++ ) {
                LogUtil.logInfo("XnnRecParam", "clsLabel[" + i + "]: " + clsLabel.get(i));
            }
        }
        if (clsConf != null) {
            for (int i = 0; i < clsConf.size(); i++) {
                LogUtil.logInfo("XnnRecParam", "clsConf[" + i + "]: " + clsConf.get(i));
            }
        }
        if (clsOutName != null) {
            for (int i = 0; i < clsOutName.size(); i++ ) {
                LogUtil.logInfo("XnnRecParam", "clsOutName[" + i + "]: " + clsOutName.get(i));
            }
        }
    }
}
