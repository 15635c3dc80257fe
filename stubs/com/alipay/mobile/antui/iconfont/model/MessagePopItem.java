/* Stand-in for the framework UI kit's MessagePopItem: one row of a pop menu. */
package com.alipay.mobile.antui.iconfont.model;

public class MessagePopItem {
    public String title;
}
