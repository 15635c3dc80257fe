/*
 * Holds one task's business data as parsed from its JSON text: ids of the task, organisation and
 * project, descriptive text, the route and vehicle of a logistics order, department and customer
 * fields, four timestamps and a list of goods rows. The goods rows keep every weight, amount,
 * price and date as text, so any sum or comparison has to parse them first. The goods list starts
 * empty and every string starts null.
 */
package com.norlavik.www.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A task's business data (the JSON text in businessData): the logistics order with its goods, or
 * the underwriting task.
 */
public class TaskListDesBean implements Serializable {
    /**
     * Ints default to 0, so a missing id, organizationId or projectId reads as 0 and cannot be
     * told apart from a real 0 by the bean alone.
     */
    private int id;
    private int organizationId;
    private int projectId;
    private String title;
    private String des;
    /**
     * The order's serial number is kept as text, so leading zeros or letters stay unchanged.
     */
    private String transOrderSn;
    /**
     * Departure, destination and licence plate are free text, held as given and null when absent.
     */
    private String placeOfDeparture;
    private String destination;
    private String licensePlate;
    private String departmentName;
    private String tpId;
    private String custName;
    /**
     * The four times are longs that read 0 when unset, so a display should treat 0 as no time
     * rather than format it as a date.
     */
    private long createTime;
    private long startTime;
    private long arriveTime;
    private long updateTime;
    /**
     * Starts as an empty ArrayList, so a loop over the goods runs zero times instead of failing
     * when the field was never set; passing null to the setter undoes that.
     */
    private List<TaskRelevanceGoods> taskRelevanceGoodsList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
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

    public String getTransOrderSn() {
        return transOrderSn;
    }

    public void setTransOrderSn(String transOrderSn) {
        this.transOrderSn = transOrderSn;
    }

    public String getPlaceOfDeparture() {
        return placeOfDeparture;
    }

    public void setPlaceOfDeparture(String placeOfDeparture) {
        this.placeOfDeparture = placeOfDeparture;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<TaskRelevanceGoods> getTaskRelevanceGoodsList() {
        return taskRelevanceGoodsList;
    }

    public void setTaskRelevanceGoodsList(List<TaskRelevanceGoods> taskRelevanceGoodsList) {
        this.taskRelevanceGoodsList = taskRelevanceGoodsList;
    }

    /**
     * One goods row of a logistics order: planned (pre), picked up (st) and received (sh) weight
     * and amount.
     */
    public static class TaskRelevanceGoods implements Serializable {
        private int id;
        private int rowId;
        /**
         * taskId is a String while the outer id is an int, so linking a goods row to its task
         * needs a conversion, e.g. String.valueOf(37) equals "37".
         */
        private String taskId;
        private String sku;
        private String goodsName;
        /**
         * Price kept as text; to compute price times weight, parse both, e.g. "4.5" and "20" give
         * 90.0, and handle null, empty or non-numeric text, which makes Double.parseDouble throw.
         */
        private String goodsUnitPrice;
        private String goodsMeasuringUnit;
        private String goodsQuantityUnit;
        /**
         * pre, st and sh each hold a weight and an amount as text for the planned, picked-up and
         * received stages; a difference such as planned 100 minus received 98 is 2 only after both
         * are parsed.
         */
        private String preWeight;
        private String preAmount;
        private String stWeight;
        private String stAmount;
        /**
         * The stage dates are strings, not longs like the task times, so their format is whatever
         * the reply sends and they must be parsed before any date arithmetic.
         */
        private String stDate;
        private String shWeight;
        private String shAmount;
        private String shDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsUnitPrice() {
            return goodsUnitPrice;
        }

        public void setGoodsUnitPrice(String goodsUnitPrice) {
            this.goodsUnitPrice = goodsUnitPrice;
        }

        public String getGoodsMeasuringUnit() {
            return goodsMeasuringUnit;
        }

        public void setGoodsMeasuringUnit(String goodsMeasuringUnit) {
            this.goodsMeasuringUnit = goodsMeasuringUnit;
        }

        public String getGoodsQuantityUnit() {
            return goodsQuantityUnit;
        }

        public void setGoodsQuantityUnit(String goodsQuantityUnit) {
            this.goodsQuantityUnit = goodsQuantityUnit;
        }

        public String getPreWeight() {
            return preWeight;
        }

        public void setPreWeight(String preWeight) {
            this.preWeight = preWeight;
        }

        public String getPreAmount() {
            return preAmount;
        }

        public void setPreAmount(String preAmount) {
            this.preAmount = preAmount;
        }

        public String getStWeight() {
            return stWeight;
        }

        public void setStWeight(String stWeight) {
            this.stWeight = stWeight;
        }

        public String getStAmount() {
            return stAmount;
        }

        public void setStAmount(String stAmount) {
            this.stAmount = stAmount;
        }

        public String getStDate() {
            return stDate;
        }

        public void setStDate(String stDate) {
            this.stDate = stDate;
        }

        public String getShWeight() {
            return shWeight;
        }

        public void setShWeight(String shWeight) {
            this.shWeight = shWeight;
        }

        public String getShAmount() {
            return shAmount;
        }

        public void setShAmount(String shAmount) {
            this.shAmount = shAmount;
        }

        public String getShDate() {
            return shDate;
        }

        public void setShDate(String shDate) {
            this.shDate = shDate;
        }
    }
}
