/*
 * Stand-in for the H5 container's plug-in base class (not served by any registry): a plug-in
 * names its actions in onPrepare and handles the events of those actions in handleEvent.
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
    public void onPrepare(H5EventFilter filter) {
    }

    /** Returns whether the plug-in handled the event; the base handles none. */
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
