/*
 * Mutable, serializable holder that pairs string identifiers and values for a material with a
 * LinearLayout reference. Every field is set and read through plain getters and setters with no
 * checks or defaults, so any of them may be null until a caller sets it.
 */
package com.norlavik.www.network.bean;

import android.widget.LinearLayout;

import java.io.Serializable;

public class PreSubmitMaterialBean implements Serializable {
    private String materialsId;
    private String time;
    private String nodeId;
    private String cellId;
    private String verificationValue;
    private String type;
    /**
     * The only field that is not a String; it keeps a reference to an Android view alongside the
     * string data.
     */
    private LinearLayout material;

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getVerificationValue() {
        return verificationValue;
    }

    public void setVerificationValue(String verificationValue) {
        this.verificationValue = verificationValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LinearLayout getMaterial() {
        return material;
    }

    public void setMaterial(LinearLayout material) {
        this.material = material;
    }
}
