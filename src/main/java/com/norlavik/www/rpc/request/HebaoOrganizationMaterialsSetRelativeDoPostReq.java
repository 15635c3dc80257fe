/*
 * Wrapper whose single parameters String is the whole payload for the materials set call.
 */
package com.norlavik.www.rpc.request;

public class HebaoOrganizationMaterialsSetRelativeDoPostReq {
        public String parameters;
}
