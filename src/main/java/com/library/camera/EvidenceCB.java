package com.library.camera;

import java.util.Map;

/**
 * The map holds "success" as "true"/"false", plus resultHash or an error entry.
 */
public interface EvidenceCB {
    /**
     * 拍摄结束后返回的结果数据
     *
     * @param map map
     */
    void onEvidenceEndCB(Map map);
}
