/*
 * A day header of the panel's event log list: its title (today, yesterday or the date) and a
 * second line.
 */
package com.galrador.smartpanel.bean;

public class HomeEnergyLogDateBean {
    private final String title;
    private final String subTitle;

    public HomeEnergyLogDateBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
