/*
 * The colours ("#RRGGBB" or "#AARRGGBB") and stroke of the income calendar's cells: plain and
 * disabled cells, the bill and day texts, today's highlight and the selected cell's frame.
 */
package bill

data class BillStyle(
    var defaultColor: String = "#FF2C2C2E",
    var disabledTextColor: String = "#57FFFFFF",
    var billTextColor: String = "#CCFFFFFF",
    var dayTextColor: String = "#EBFFFFFF",
    var selectedTextColor: String = "#FF1C1C1E",
    var selectedColor: String = "#FFFFFFFF",
    var strokeColor: String = "#FF396FE5",
    var strokeWidth: Int = 2
)
