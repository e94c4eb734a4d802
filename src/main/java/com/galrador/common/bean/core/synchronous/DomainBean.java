/*
 * The cloud's answer to the Wi-Fi configuration (domain) request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.core.synchronous;

import com.galrador.base.http.BaseResponse;

public class DomainBean extends BaseResponse<Object> {
}
