/*
 * One row of a DC303's settings list: the same row as the S1's (its layout type, tag, title and
 * right-hand value), shown by the same space settings adapter.
 */
package com.galrador.jtmodule.dc.bean

import com.galrador.jtmodule.s1.bean.S1SettingItemBean

typealias DcSettingItemBean = S1SettingItemBean
