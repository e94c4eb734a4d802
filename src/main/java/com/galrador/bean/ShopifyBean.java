/*
 * Answer of the address check: the user's shop account kind ("OTHER" when the user has no shop
 * account, so no address page).
 */
package com.galrador.bean;

public class ShopifyBean {
    private String shopify;

    public String getShopify() { return shopify; }

    public void setShopify(String shopify) { this.shopify = shopify; }
}
