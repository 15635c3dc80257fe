package com.norlavik.www.network.bean;

/**
 * A goods row whose received values differ from the picked-up ones, and what differs.
 */
public class GoodErrorInfo {
    private String goodsName;
    private String errContent;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getErrContent() {
        return errContent;
    }

    public void setErrContent(String errContent) {
        this.errContent = errContent;
    }
}
