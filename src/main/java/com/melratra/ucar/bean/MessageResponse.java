package com.melratra.ucar.bean;

import java.util.List;

/**
 * The activities of the activity centre.
 */
public class MessageResponse extends BaseResponse {

    private List<MessageBean> data;

    /**
     * Returns the held list, not a copy, so edits through it change this response.
     */
    public List<MessageBean> getData() {
        return data;
    }
}
