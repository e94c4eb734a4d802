/*
 * The reserve SOC popup of the S1 settings, which the settings screen closes once the system
 * acknowledged the charge/discharge setting.
 */
package com.galrador.jtmodule.s1.popup

import android.content.Context
import razerdp.basepopup.BasePopupWindow

class ReserveSocSetPopup(context: Context) : BasePopupWindow(context)
