/*
 * Parameter map sorted by key, whose add skips null values and returns itself so calls chain.
 */
package com.norlavik.www.network.bean;

import java.util.TreeMap;

public class HttpParams extends TreeMap<String, Object> {

    private static final long serialVersionUID = 6493805389124566577L;

    public HttpParams add(String key, Object value) {
        if (value != null) {
            put(key, value);
        }
        return this;
    }

}
