/*
 * The cloud's answer to the BK dashboard request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean;

import com.galrador.base.http.BaseResponse;

public class BkDashboardBean extends BaseResponse<Object> {
}
