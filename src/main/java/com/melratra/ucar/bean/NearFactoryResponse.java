/*
 * Carries a list of NearFpageData entries as its data, and declares NearFactoryData, a paged form
 * that pairs a total count with one page of entries.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class NearFactoryResponse extends BaseResponse implements Serializable {
    private List<NearFpageData> data;

    public List<NearFpageData> getData() {
        return data;
    }

    public void setData(List<NearFpageData> data) {
        this.data = data;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing NearFactoryResponse
     * and keeps a reference to it; serializing it also serializes that outer object, which
     * implements Serializable.
     */
    public class NearFactoryData implements Serializable{
        private int totalNumber;
        private List<NearFpageData> pageData;

        public NearFactoryData(int totalNumber, List<NearFpageData> pageData) {
            this.totalNumber = totalNumber;
            this.pageData = pageData;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public List<NearFpageData> getPageData() {
            return pageData;
        }

        public void setPageData(List<NearFpageData> pageData) {
            this.pageData = pageData;
        }
    }
}
