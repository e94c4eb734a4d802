/*
 * One row of the points (credits) page: its tag (which task: REGISTER, ACCOUNT_ICON,
 * ACCOUNT_NICKNAME, WARRANTY, ...), title, description (the points it gives), the go-button text,
 * and whether its points toast was already shown (itemTip). Passed between screens as a Parcelable.
 */
package com.galrador.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels through a Parcel as four strings in a fixed order, then one byte for the nullable
 * itemTip. The Parcel constructor must read in exactly the order writeToParcel writes, or the
 * fields shift.
 */
public class IntegralItemBean implements Parcelable {
    private String itemTag;
    private String itemTitle;
    private String itemDesc;
    private String itemButton;
    private Boolean itemTip;

    public IntegralItemBean() {
    }

    protected IntegralItemBean(Parcel in) {
        itemTag = in.readString();
        itemTitle = in.readString();
        itemDesc = in.readString();
        itemButton = in.readString();
        byte tip = in.readByte();
        // Byte 0 restores null, 1 true, and any other value (2 as written) false, so all three
        // states of the Boolean survive.
        itemTip = tip == 0 ? null : tip == 1;
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean from a Parcel, and uses newArray to
     * size arrays of it.
     */
    public static final Creator<IntegralItemBean> CREATOR = new Creator<IntegralItemBean>() {
        @Override
        public IntegralItemBean createFromParcel(Parcel in) {
            return new IntegralItemBean(in);
        }

        @Override
        public IntegralItemBean[] newArray(int size) {
            return new IntegralItemBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemTag);
        dest.writeString(itemTitle);
        dest.writeString(itemDesc);
        dest.writeString(itemButton);
        // Encodes the tip as null 0, true 1, false 2; a change here needs the same change in the
        // Parcel constructor.
        dest.writeByte((byte) (itemTip == null ? 0 : itemTip ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getItemTag() { return itemTag; }

    public void setItemTag(String itemTag) { this.itemTag = itemTag; }

    public String getItemTitle() { return itemTitle; }

    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }

    public String getItemDesc() { return itemDesc; }

    public void setItemDesc(String itemDesc) { this.itemDesc = itemDesc; }

    public String getItemButton() { return itemButton; }

    public void setItemButton(String itemButton) { this.itemButton = itemButton; }

    /**
     * Returns the Boolean itself, so a caller must handle null before unboxing.
     */
    public Boolean isItemTip() { return itemTip; }

    public void setItemTip(Boolean itemTip) { this.itemTip = itemTip; }
}
