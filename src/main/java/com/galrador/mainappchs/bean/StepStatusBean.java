package com.galrador.mainappchs.bean;

/**
 * One step of the Wi-Fi provisioning list: its state code and the text shown for it.
 */
public class StepStatusBean {
    private int status_Code;
    private String status_Name;

    public StepStatusBean(int status_Code, String status_Name) {
        this.status_Code = status_Code;
        this.status_Name = status_Name;
    }

    public int getStatus_Code() {
        return status_Code;
    }

    public void setStatus_Code(int status_Code) {
        this.status_Code = status_Code;
    }

    public String getStatus_Name() {
        return status_Name;
    }

    public void setStatus_Name(String status_Name) {
        this.status_Name = status_Name;
    }
}
