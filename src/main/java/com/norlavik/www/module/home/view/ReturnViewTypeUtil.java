/*
 * Lazily creates a single shared instance that holds a map from integer type codes to LinearLayout
 * subclasses, filled with one entry by the private constructor.
 */
package com.norlavik.www.module.home.view;

import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ReturnViewTypeUtil {
    private static volatile ReturnViewTypeUtil instance = null;

    Map<Integer, Class<? extends LinearLayout>> map = new HashMap<>();

    public static ReturnViewTypeUtil getInstance() {
        // Double-checked locking on the volatile field creates the instance only once, even when
        // several threads make the first call at the same time.
        if (instance == null) {
            synchronized (ReturnViewTypeUtil.class) {
                if (instance == null) {
                    instance = new ReturnViewTypeUtil();
                }
            }
        }
        return instance;
    }

    private ReturnViewTypeUtil() {
        map.put(100, PictureMaterial.class);
    }

    private void returnSubType(int type) {
        Class<? extends LinearLayout> materialClass = map.get(type);
    }
}
