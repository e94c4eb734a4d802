/*
 * The title bar of the newer screens' layouts: the app's title bar (EcoToolbar) under the name
 * their bindings use.
 */
package com.galrador.widget.eftoolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.galrador.toolbar.EcoToolbar;

public class EFToolbar extends EcoToolbar {
    public EFToolbar(Context context) {
        super(context);
    }

    public EFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
