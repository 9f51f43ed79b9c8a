/*
 * A mutable rating with an int score and free-text content; the score defaults to 0 and the
 * content to null until set.
 */
package com.melratra.ucar.bean;

/**
 * The driver's rating of an order.
 */
public class OrderBackBean {
    private int score;
    private String content;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
