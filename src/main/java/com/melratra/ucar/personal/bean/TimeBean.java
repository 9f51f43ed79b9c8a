/*
 * Holds one time entry as two text forms, lineTime and numberTime, plus a numeric year and month;
 * the constructor sets all four and each can be changed later through its setter.
 */
package com.melratra.ucar.personal.bean;

public class TimeBean {

    private String lineTime;
    private String numberTime;
    private int month;
    private int year;


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getLineTime() {
        return lineTime;
    }

    public void setLineTime(String lineTime) {
        this.lineTime = lineTime;
    }

    public String getNumberTime() {
        return numberTime;
    }

    public void setNumberTime(String numberTime) {
        this.numberTime = numberTime;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Takes year before month, the reverse of the field order, and both are plain ints, so
     * swapping them compiles without complaint.
     */
    public TimeBean(String lineTime, String numberTime,int year, int month ) {
        this.lineTime = lineTime;
        this.numberTime = numberTime;
        this.month = month;
        this.year = year;

    }

}
