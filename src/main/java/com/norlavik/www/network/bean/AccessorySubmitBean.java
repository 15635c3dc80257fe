/*
 * Serializable holder for a time, a materials id and an ordered list of cell entries, each
 * carrying a cell id, values and a verification value. Cell entries are added one at a time
 * through setCellPracticals, which appends, so the list grows with each call and is never swapped
 * for a new one.
 */
package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccessorySubmitBean implements Serializable {
    private String time;
    private String materialsId;
    /**
     * Created empty here, so getCellPracticals never returns null and appends need no null check.
     */
    private List<CellPracticalsBean> cellPracticals = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }

    /**
     * Returns the internal list itself, so changes made through it show up in this bean.
     */
    public List<CellPracticalsBean> getCellPracticals() {
        return cellPracticals;
    }

    // Appends to the list rather than replacing it
    public void setCellPracticals(CellPracticalsBean cellPracticals) {
        // Null and duplicate entries are appended as given, with no check.
        this.cellPracticals.add(cellPracticals);
    }

    public static class CellPracticalsBean implements Serializable {
        private String values;
        private String verificationValue;
        private String cellId;

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public String getVerificationValue() {
            return verificationValue;
        }

        public void setVerificationValue(String verificationValue) {
            this.verificationValue = verificationValue;
        }

        public String getCellId() {
            return cellId;
        }

        public void setCellId(String cellId) {
            this.cellId = cellId;
        }
    }
}
