/*
 * Body for the tree-by-id call; only source has a default, 1.
 */
package com.norlavik.www.rpc.model;

public class TaskDetailRequestData {

    public String id;

    public String token;

    public String uid;

    public Integer source = 1;

}
