/*
 * A date heading of the MM100 log list: its title (today, yesterday or the day) and the date.
 */
package com.galrador.mm100.bean;

public class MM100LogDateBean {
    private final String title;
    private final String date;

    public MM100LogDateBean(String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
