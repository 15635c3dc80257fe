package com.library.camera;

/**
 * Called on the worker thread with a 64-character uppercase hex SM3 digest, or "" when there
 * was no data to hash.
 */
public interface HashCB {
    /**
     * SM3 hash中数据 已返回 此处可将返回数据存储/处理
     * @param Result s
     */
    void onHashEndCB(String Result);
}
