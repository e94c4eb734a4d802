package com.galrador.mainappchs.bean;

/**
 * The live state of the current power station, one bean per module: PD, the two battery packs,
 * the inverter and the MPPT. CurrentDeviceStatusHelper holds one; over the cloud it is the
 * "status" block of the device data (the MPPT block is read separately as "mppt").
 */
public class StatusInfoBean {
    private PdInfoBean pd;
    private Bms_mInfoBean bms_m;
    private Bms_sInfoBean bms_s;
    private InvInfoBean inv;
    private MpptInfoBean mpptInfoBean;

    public PdInfoBean getPd() {
        return pd;
    }

    public void setPd(PdInfoBean pd) {
        this.pd = pd;
    }

    public Bms_mInfoBean getBms_m() {
        return bms_m;
    }

    public void setBms_m(Bms_mInfoBean bms_m) {
        this.bms_m = bms_m;
    }

    public Bms_sInfoBean getBms_s() {
        return bms_s;
    }

    public void setBms_s(Bms_sInfoBean bms_s) {
        this.bms_s = bms_s;
    }

    public InvInfoBean getInv() {
        return inv;
    }

    public void setInv(InvInfoBean inv) {
        this.inv = inv;
    }

    public MpptInfoBean getMpptInfoBean() {
        return mpptInfoBean;
    }

    public void setMpptInfoBean(MpptInfoBean mpptInfoBean) {
        this.mpptInfoBean = mpptInfoBean;
    }
}
