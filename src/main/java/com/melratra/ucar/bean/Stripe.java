/*
 * A mutable tread pattern entry with an int id, a name and a check flag; check starts false and
 * changes only through setCheck.
 */
package com.melratra.ucar.bean;

/**
 * A tread pattern.
 */
public class Stripe {

    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
