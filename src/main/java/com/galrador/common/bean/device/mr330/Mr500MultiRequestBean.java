/*
 * The request body of the MR500 multi-device dashboard.
 */
package com.galrador.common.bean.device.mr330;

public class Mr500MultiRequestBean {
}
