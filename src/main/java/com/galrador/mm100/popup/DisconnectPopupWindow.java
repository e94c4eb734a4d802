/*
 * The popup that explains a logged disconnection and how to handle it: a title, the advice and an
 * OK button (WarmUpExplainedPopup's layout). resetContent clears what the last entry showed.
 */
package com.galrador.mm100.popup;

import android.content.Context;

public class DisconnectPopupWindow extends WarmUpExplainedPopup {

    public DisconnectPopupWindow(Context context) {
        super(context);
    }

    public void resetContent() {
        setContentText("");
        hideTitle();
    }
}
