package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One material as stored at a node: its id and the values of its cells, each with the results of
 * its verification (code -1 failed, 0 in progress, 1 passed).
 */
public class ConsequenceAccessoryDataBean implements Serializable {
    private String materialsId;
    private List<CellPracticalsBean> cellPracticals;

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }

    public List<CellPracticalsBean> getCellPracticals() {
        return cellPracticals;
    }

    public void setCellPracticals(List<CellPracticalsBean> cellPracticals) {
        this.cellPracticals = cellPracticals;
    }

    public static class CellPracticalsBean implements Serializable {
        private String values;
        private List<CellPracticalsResultBean> results;

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public List<CellPracticalsResultBean> getResults() {
            return results;
        }

        public void setResults(List<CellPracticalsResultBean> results) {
            this.results = results;
        }
    }

    public static class CellPracticalsResultBean implements Serializable {
        private int code;
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
