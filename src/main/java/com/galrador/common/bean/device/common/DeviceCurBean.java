/*
 * The current state of a storage device as the cloud reports it (the MR500 and Delta-class devices
 * reached over MQTT): whether it is connected, its product and serial number, and each board's status under the
 * names the device reports - the PD board (beep, screen, standby, AC auto-out, firmware version),
 * the inverter (AC output, charge power, frequency and voltage, X-Boost), the EMS (charge limits
 * and generator levels), the MPPT (DC charge current) and the extra packs plugged into its slots;
 * the boards every device shares (a generator's oil engine, the battery packs) are DeviceCurDataStatusBean's.
 */
package com.galrador.common.bean.device.common;

import java.io.Serializable;
import java.util.List;

public class DeviceCurBean implements Serializable {
    private boolean connected;
    private int productType;
    private int model;
    private String sn;
    private Status status;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status extends DeviceCurDataStatusBean {
        public Pd pd;
        public Inv inv;
        public Ems ems;
        public Mppt mppt;
        public ExtraInfo extraInfoBean;

        public Pd getPd() {
            return pd;
        }

        public Inv getInv() {
            return inv;
        }

        public Ems getEms() {
            return ems;
        }

        public Mppt getMppt() {
            return mppt;
        }

        public ExtraInfo getExtraInfoBean() {
            return extraInfoBean;
        }
    }

    public static class Pd extends DeviceCurDataStatusBean.Module {
        public int beep;
        public int bppowerSoc;
        public int lcd_brightness;
        public int lcd_off_sec;
        public int model;
        public int standby_mode;
        public Integer sysVer;
        public int acautooutConfig;
        public float soc_sum;
        public int watthisconfig;
    }

    public static class Inv extends DeviceCurDataStatusBean.Module {
        public int ac_dip_switch;
        public int cfg_ac_enabled;
        public int cfg_slow_chg_watts;
        public int inv_cfg_out_freq;
        public int inv_cfg_out_vol;
        public int standby_mins;
        public int xboost;
    }

    public static class Ems extends DeviceCurDataStatusBean.Module {
        public int max_charge_soc;
        public int max_close_oil_eb_soc;
        public int min_dsg_soc;
        public int min_open_oil_eb_soc;
    }

    public static class Mppt extends DeviceCurDataStatusBean.Module {
        public int u32dcchg_current_cfg;
    }

    public static class ExtraInfo implements Serializable {
        public List<ProductInfoDetail> productInfoDetails;
    }

    /** One pack plugged into a slot of the device. */
    public static class ProductInfoDetail implements Serializable {
        public int productType;
        public int productDetail;
    }
}
