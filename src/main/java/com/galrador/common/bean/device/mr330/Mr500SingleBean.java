/*
 * The cloud's answer to the single-device energy dashboard request: its envelope (code, message) and
 * the period's energy, its total and its parts in order, in kWh.
 */
package com.galrador.common.bean.device.mr330;

import com.galrador.base.http.BaseResponse;

import java.util.List;

public class Mr500SingleBean extends BaseResponse<Mr500SingleBean.Energy> {
    public static class Energy {
        public double total;
        public List<Double> parts;
    }
}
