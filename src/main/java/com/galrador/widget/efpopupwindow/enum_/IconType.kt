/*
 * The icons an EFPopupWindowFactory header can show on its left.
 */
package com.galrador.widget.efpopupwindow.enum_

class IconType {
    enum class Left { CANCEL, BACK }
}
