/*
 * Stand-in for the WeChat SDK's request base (com.tencent.mm.opensdk.modelbase). The served
 * SDK's classes fail Robolectric's bytecode check, and WeChat sign-in is a service that isn't
 * rebuilt: see openapi.WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
