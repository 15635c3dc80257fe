/* Stand-in for the mobile framework's location result. */
package com.alipay.mobile.common.lbs;

public class LBSLocation {
    private final String address;

    public LBSLocation(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
