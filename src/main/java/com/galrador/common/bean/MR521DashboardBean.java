/*
 * The cloud's answer to the MR521 dashboard request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean;

import com.galrador.base.http.BaseResponse;

public class MR521DashboardBean extends BaseResponse<Object> {
}
