package com.mpaas.cdp.biz.db;

/**
 * A stored space: its code and the space as JSON.
 */
public class SpaceInfoTable {
    public String spaceCode;
    public String content;
}
