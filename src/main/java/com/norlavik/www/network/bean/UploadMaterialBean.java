package com.norlavik.www.network.bean;

import java.io.Serializable;

/**
 * A picture or video shown in a material widget: a local file path before upload, or the download
 * URL of an uploaded one. hashValue is the evidence hash of the file, when one was kept.
 */
public class UploadMaterialBean implements Serializable {
    private String file;
    private String hashValue;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getHashValue() {
        return hashValue;
    }
}
