/*
 * Holds one page of PageData rows plus totalNumber, a count kept apart from the page list so it
 * can differ from pageData's size.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class GetAllOrderList {

        private List<PageData> pageData;
        private int totalNumber;

        public void setPageData(List<PageData> pageData) {
            this.pageData = pageData;
        }

        public List<PageData> getPageData() {
            return pageData;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getTotalNumber() {
            return totalNumber;
        }


}
