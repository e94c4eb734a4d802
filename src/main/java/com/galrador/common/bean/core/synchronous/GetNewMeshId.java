/*
 * The cloud's answer to the new mesh id request: its envelope (code, message) and the data it carries.
 */
package com.galrador.common.bean.core.synchronous;

import com.galrador.base.http.BaseResponse;

public class GetNewMeshId extends BaseResponse<Object> {
}
