/*
 * The cloud's answer to the energy summary by product type: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.device.common;

import com.galrador.base.http.BaseResponse;

public class SummaryEnergyProductTypeBean extends BaseResponse<Object> {
}
