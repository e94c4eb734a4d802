/*
 * The request body of a group's line data.
 */
package com.galrador.common.bean.device.wn;

public class GroupGetLineData {
}
