/*
 * The request body of a group's savings.
 */
package com.galrador.common.bean.device.wn;

public class GroupGetSavings {
}
