/*
 * The request body of the MR500 impact dashboard.
 */
package com.galrador.common.bean.device.mr330;

public class Mr500SingleRequestWithSnBean {
}
