/*
 * A generator's oil engine as the device reports it (its "oil" board): the switches (ac_state,
 * dc_state, motor_state, start_state: 1 on), the power (total, AC, DC and the most it can give,
 * in watts), the fuel level (oil_val, percent, or the propane bottle's for cell_id 3), the time it
 * can still run (remain_time, minutes), the engine's hours (motor_use_time, minutes), its error
 * code, whether the power station's oil link is made (pd_oil_connect_flag) and whether the
 * generator runs in its system mode (sys_mode 1: the engine is started and stopped for it).
 */
package com.galrador.common.bean.device.oil;


import java.io.Serializable;

public class OilBean implements Serializable {
    private int ac_state;
    private int dc_state;
    private int motor_state;
    private int start_state;
    private int total_power;
    private int oil_max_out_power;
    private int ac_power;
    private int dc_power;
    private int oil_val;
    private int remain_time;
    private int cell_id;
    private int motor_use_time;
    private int error_code;
    private int pd_oil_connect_flag = 1;
    private int sys_mode;

    public int getAc_state() {
        return ac_state;
    }

    public int getDc_state() {
        return dc_state;
    }

    public int getMotor_state() {
        return motor_state;
    }

    public int getStart_state() {
        return start_state;
    }

    public int getTotal_power() {
        return total_power;
    }

    public int getOil_max_out_power() {
        return oil_max_out_power;
    }

    public int getAc_power() {
        return ac_power;
    }

    public int getDc_power() {
        return dc_power;
    }

    public int getOil_val() {
        return oil_val;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public int getCell_id() {
        return cell_id;
    }

    public int getMotor_use_time() {
        return motor_use_time;
    }

    public int getError_code() {
        return error_code;
    }

    public int getPd_oil_connect_flag() {
        return pd_oil_connect_flag;
    }

    public int getSys_mode() {
        return sys_mode;
    }
}
