/*
 * A number of seconds split into days, hours, minutes and seconds for display; a part left null is
 * not shown.
 */
package com.galrador.jtmodule.s1.bean

class JtFormatDateTimeValue {
    var day: String? = null
    var hour: String? = null
    var min: String? = null
    var sec: String? = null
}
