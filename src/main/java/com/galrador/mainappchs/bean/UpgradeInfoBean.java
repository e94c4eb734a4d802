package com.galrador.mainappchs.bean;

/**
 * One firmware package the cloud offers for the device (getLatestPackInfo): its id, which
 * starts the upgrade, its version and what it changes.
 */
public class UpgradeInfoBean {
    private Integer id;
    private String version;
    private String description;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
