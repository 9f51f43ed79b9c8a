package com.melratra.api.bean.business;

/**
 * An image picked for a web page: its id there, the local file and, once uploaded, the url.
 */
public class ImageInfo {
    private String id;
    private String path;
    /**
     * Null until the upload succeeds.
     */
    private String url;

    public ImageInfo(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    /**
     * A new path leaves url as it was.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
