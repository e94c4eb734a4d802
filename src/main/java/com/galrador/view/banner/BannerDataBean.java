/*
 * A banner's content: its image and where a tap goes (a web link, an in-app "galrador://" link, or
 * a device page by product type and model, as the banner's jump type says).
 */
package com.galrador.view.banner;

public class BannerDataBean {
    private String imageUrl;
    private String linkUrl;
    private String androidLinkUrl;
    private int jumpType;
    private int productType;
    private int model;

    public String getImageUrl() { return imageUrl; }

    public String getLinkUrl() { return linkUrl; }

    public String getAndroidLinkUrl() { return androidLinkUrl; }

    public int getJumpType() { return jumpType; }

    public void setJumpType(int jumpType) { this.jumpType = jumpType; }

    public int getProductType() { return productType; }

    public int getModel() { return model; }
}
