package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One material of a node as configured in the flow: its title, description and cells. The detail
 * reads the first cell: its sub type picks the widget (100-103 and 200 text, 302 location, 400 and
 * 402 pictures, 401 video).
 */
public class Material implements Serializable {
    private String title;
    private String des;
    private List<CellsBean> cells;
    /** The ways the material is verified; empty when it needs none. */
    private List<Object> verificationWays = new ArrayList<>();

    public List<Object> getVerificationWays() {
        return verificationWays;
    }

    public void setVerificationWays(List<Object> verificationWays) {
        this.verificationWays = verificationWays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<CellsBean> getCells() {
        return cells;
    }

    public void setCells(List<CellsBean> cells) {
        this.cells = cells;
    }

    public static class CellsBean implements Serializable {
        private String id;
        private String materialsId;
        private String subTypeId;
        private int maxCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaterialsId() {
            return materialsId;
        }

        public void setMaterialsId(String materialsId) {
            this.materialsId = materialsId;
        }

        public String getSubTypeId() {
            return subTypeId;
        }

        public void setSubTypeId(String subTypeId) {
            this.subTypeId = subTypeId;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }
}
