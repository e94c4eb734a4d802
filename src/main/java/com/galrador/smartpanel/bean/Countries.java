/*
 * One country as listed in countries.json: its id and its name.
 */
package com.galrador.smartpanel.bean;

public class Countries {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
