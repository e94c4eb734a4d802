/*
 * The cloud's answer to the group upgrade state request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.wn;

import com.galrador.base.http.BaseResponse;

public class GroupUpgradeStatusBean extends BaseResponse<Object> {
}
