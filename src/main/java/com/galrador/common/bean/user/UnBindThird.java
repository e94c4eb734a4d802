/*
 * Request that unbinds a third-party account from the user: its source (FACEBOOK, GOOGLE, WECHAT).
 */
package com.galrador.common.bean.user;

public class UnBindThird {
    private String source;

    public String getSource() { return source; }

    public void setSource(String source) { this.source = source; }
}
