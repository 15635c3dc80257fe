/*
 * Body for the submit call; six String fields, all null until filled.
 */
package com.norlavik.www.rpc.model;

public class SubmitRequestBean {

    public String accessoryData;

    public String data;

    public String flowPracticalId;

    public String nodeId;

    public String uid;

    public String value;

}
