/*
 * One state or region of a country, as listed in states.json: its name and its country's id.
 */
package com.galrador.common.bean.common.location;

public class States {
    private String name;
    private int country_id;

    public String getName() {
        return name;
    }

    public int getCountry_id() {
        return country_id;
    }
}
