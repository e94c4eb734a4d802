/*
 * The request body of setting a WN100 device's location.
 */
package com.galrador.common.bean.device.wn;

public class WnSetLocationSnReqBean {
}
