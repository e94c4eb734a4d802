/*
 * Keeps a ticket's header fields and its list of FeedBackDataBean messages, and makes the whole
 * ticket Parcelable by turning it into one fastjson string. writeToParcel writes that string, and
 * CREATOR reads it back and parses it into a new FeedBackListBean, so the parcel format is just
 * the JSON. Only what fastjson serializes through the getters and restores through the setters
 * crosses a screen boundary.
 */
package com.galrador.mainappchs.bean.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

/**
 * A support ticket: who opened it from which phone and app, for which device, its state and
 * read marks, and its thread of messages. It travels between screens as a parcel of its JSON.
 */
public class FeedBackListBean implements Parcelable {
    private String _id;
    private long account;
    private String subject;
    private String sn;
    /**
     * state, staffRead and clientRead are ints that default to 0 when the JSON lacks them, so a
     * missing mark reads as 0.
     */
    private int state;
    private int staffRead;
    private int clientRead;
    private String os;
    private String osVer;
    private String deviceBrand;
    private String deviceModel;
    private String appVer;
    private String latestAppVer;
    private Date createdAt;
    private List<FeedBackDataBean> data;

    /**
     * fastjson's parseObject in CREATOR builds the object through this no-argument constructor
     * before applying the setters.
     */
    public FeedBackListBean() {
    }

    public static final Creator<FeedBackListBean> CREATOR = new Creator<FeedBackListBean>() {
        @Override
        public FeedBackListBean createFromParcel(Parcel in) {
            // Reads exactly one string, matching the single writeString in writeToParcel. Writing
            // another value there without reading it here in the same order would break every
            // unparcel.
            return JSON.parseObject(in.readString(), FeedBackListBean.class);
        }

        @Override
        public FeedBackListBean[] newArray(int size) {
            return new FeedBackListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, including the full data list with every message and file
        // path, so the parcel grows with the length of the thread.
        dest.writeString(JSON.toJSONString(this));
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStaffRead() {
        return staffRead;
    }

    public void setStaffRead(int staffRead) {
        this.staffRead = staffRead;
    }

    public int getClientRead() {
        return clientRead;
    }

    public void setClientRead(int clientRead) {
        this.clientRead = clientRead;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getLatestAppVer() {
        return latestAppVer;
    }

    public void setLatestAppVer(String latestAppVer) {
        this.latestAppVer = latestAppVer;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public List<FeedBackDataBean> getData() {
        return data;
    }

    public void setData(List<FeedBackDataBean> data) {
        this.data = data;
    }
}
