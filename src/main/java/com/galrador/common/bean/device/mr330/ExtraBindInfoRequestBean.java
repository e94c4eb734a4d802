/*
 * The request body of the extra bind information.
 */
package com.galrador.common.bean.device.mr330;

public class ExtraBindInfoRequestBean {
}
