package com.galrador.mainappchs.bean;

import com.galrador.mainappchs.global.UserFuctionType;

/**
 * One entry of the user tab's menu: what it opens, its title and its icon.
 */
public class UserFuctionBean {
    private UserFuctionType type;
    private String title;
    private int imageResouces;

    public UserFuctionBean(UserFuctionType type, String title, int imageResouces) {
        this.type = type;
        this.title = title;
        this.imageResouces = imageResouces;
    }

    public UserFuctionType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResouces() {
        return imageResouces;
    }
}
