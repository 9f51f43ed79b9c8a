/*
 * Adds to the code and msg envelope a list of banner entries, each with an id, a code, a title and
 * an image text. The list stays null until it is set or filled.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * The second version's banner adverts (SHOW_ADVERTISEMENT).
 */
public class AdvertisementResponse extends BaseResponse {
    /**
     * May be null, not just empty, when the answer carries no data.
     */
    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String code;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
