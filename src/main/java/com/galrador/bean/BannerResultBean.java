/*
 * One banner of the Me tab as the cloud lists it: id, name, how a tap jumps (jumpType: 2 web page,
 * 4 device page) and the banner content.
 */
package com.galrador.bean;

import com.galrador.view.banner.BannerDataBean;

public class BannerResultBean {
    private String id;
    private String name;
    private int jumpType;
    private BannerDataBean content;

    public String getId() { return id; }

    public String getName() { return name; }

    public int getJumpType() { return jumpType; }

    public BannerDataBean getContent() { return content; }
}
