/*
 * One entry of a dashboard bill's indicator row: its label prefix and amount, and its swatch and
 * text colours ("#RRGGBB" or "#AARRGGBB"; null takes the row's defaults).
 */
package bill

data class BillItem(
    var prefix: String? = null,
    var amount: String? = null,
    var color: String? = null,
    var textColor: String? = null
)
