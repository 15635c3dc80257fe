/*
 * Request body of keyword, paging and state filters, all nullable boxed values.
 */
package com.norlavik.www.rpc.model;

public class HbgetList {

    public String keyword;

    public Integer page;

    public Integer size;

    public Integer state;

    public Integer uid;


}
