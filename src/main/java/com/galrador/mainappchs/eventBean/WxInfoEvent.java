/*
 * Carries a WeChat sign-in result as four string fields with getters and setters, each null until
 * set.
 */
package com.galrador.mainappchs.eventBean;

/**
 * The WeChat user a WeChat sign-in returned: ids, token and name.
 */
public class WxInfoEvent {

    private String unionId;
    private String openid;
    private String access_token;
    private String name;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the two ids and the name but leaves out access_token, so a logged event shows no
        // token. A new field is also left out unless it is added here.
        return "WxInfoEvent{unionId=" + unionId + ", openid=" + openid + ", name=" + name + "}";
    }
}
