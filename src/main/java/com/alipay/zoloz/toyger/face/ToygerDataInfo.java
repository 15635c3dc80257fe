package com.alipay.zoloz.toyger.face;

/** Raw data uploaded in the blob as it is (encrypted), under its element type and sub type. */
public class ToygerDataInfo {
    public String type;
    public String subType;
    public byte[] rawData;

    public ToygerDataInfo(String type, String subType, byte[] rawData) {
        this.type = type;
        this.subType = subType;
        this.rawData = rawData;
    }
}
