/*
 * Mutable holder that pairs an int image value with a description string; the constructor sets
 * both, and getters and setters expose them.
 */
package com.galrador.mainappchs.bean.upgradedes;

public class UpgradeDesBean{
    private int ImageviewRes;
    private String Des;

    public UpgradeDesBean(int imageviewRes, String des) {
        ImageviewRes = imageviewRes;
        Des = des;
    }

    public int getImageviewRes() {
        return ImageviewRes;
    }

    public void setImageviewRes(int imageviewRes) {
        ImageviewRes = imageviewRes;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }
}
