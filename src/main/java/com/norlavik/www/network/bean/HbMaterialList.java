package com.norlavik.www.network.bean;

import com.norlavik.www.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getHbMaterials: the stored files of an underwriting task, fileType "1" the seal sample,
 * "2" an image, anything else a video.
 */
public class HbMaterialList extends BaseBean {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private Integer fileId;
        private String fileType;

        public Integer getFileId() {
            return fileId;
        }

        public void setFileId(Integer fileId) {
            this.fileId = fileId;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
