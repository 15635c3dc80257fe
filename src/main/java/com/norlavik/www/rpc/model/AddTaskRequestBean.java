/*
 * Public-field body for the add-task call; all three Strings start null.
 */
package com.norlavik.www.rpc.model;

public class AddTaskRequestBean {

    public String invitationCode;

    public String uid;

    public String userId;


}
