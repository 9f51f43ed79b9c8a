package com.melratra.api.bean.org;

/**
 * One marketing line of a seller: an icon and its text.
 */
public class MarketingWord {
    /**
     * Both fields stay null when the answer leaves them out.
     */
    private String img;
    private String word;

    public String getImg() {
        return img;
    }

    public String getWord() {
        return word;
    }
}
