/*
 * The circuit rename dialog as the DC circuit page names it: ChannelEditDialog, with the icon
 * chosen through setSelectedIconIndex.
 */
package ui;

import android.content.Context;

import dialog.ChannelEditDialog;

public class ChannelRenameDialog extends ChannelEditDialog {

    public interface OnConfirmListener extends ChannelEditDialog.OnConfirmListener {
    }

    public ChannelRenameDialog(Context context, int type) {
        super(context, type);
    }

    public void setSelectedIconIndex(int index) {
        setSelectedImageIndex(index);
    }
}
