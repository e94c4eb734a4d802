/*
 * The cloud's answer to the energy summary requests: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.common;

import com.galrador.base.http.BaseResponse;

public class SummaryEnergyBean extends BaseResponse<Object> {
}
