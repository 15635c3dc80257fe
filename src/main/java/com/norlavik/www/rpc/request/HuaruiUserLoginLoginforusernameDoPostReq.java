/*
 * Wrapper whose single parameters String is the whole payload for the username login call.
 */
package com.norlavik.www.rpc.request;

public class HuaruiUserLoginLoginforusernameDoPostReq {
        public String parameters;
}
