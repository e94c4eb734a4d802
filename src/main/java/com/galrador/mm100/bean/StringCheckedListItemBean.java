/*
 * One choice of a single-choice list: its name, an optional picture, whether it can be chosen and
 * whether it is the chosen one.
 */
package com.galrador.mm100.bean;

public class StringCheckedListItemBean {
    private String itemName;
    private boolean showItemPic;
    private int itemPic;
    private boolean enableClick;
    private boolean itemCheck;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isShowItemPic() {
        return showItemPic;
    }

    public void setShowItemPic(boolean showItemPic) {
        this.showItemPic = showItemPic;
    }

    public int getItemPic() {
        return itemPic;
    }

    public void setItemPic(int itemPic) {
        this.itemPic = itemPic;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public boolean getItemCheck() {
        return itemCheck;
    }

    public void setItemCheck(boolean itemCheck) {
        this.itemCheck = itemCheck;
    }
}
