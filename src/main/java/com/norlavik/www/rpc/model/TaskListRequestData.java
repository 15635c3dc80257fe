/*
 * Body for the invitation list call; source, state and arriveNodeId start at 1, -13 and 0, the
 * rest null.
 */
package com.norlavik.www.rpc.model;

public class TaskListRequestData {

    public Integer source = 1;

    public String keyword;
    public Integer page;
    public Integer size;
    public Integer state = -13;
    public String token;
    public String uid;
    public String userId;
    public Integer arriveNodeId = 0;


}
