/*
 * One row of a device settings list: its type (1 an entry, 2 the unlink button, 3 a section
 * heading, 4 an entry with a warning tag), its id, title and value, and whether it shows its
 * divider, an icon, its warning tag and a red point. detail is what the row shows, as the list's
 * diff compares it.
 */
package settings

class SettingItem(
    val type: Int,
    val id: String,
    val title: String,
    val content: String = "",
    val isShowDivider: Boolean = false,
    val iconResId: Int = 0,
    val isShowTag: Boolean = false,
    val isShowRedPoint: Boolean = false
) {
    val itemType: Int
        get() = type

    val detail: Detail
        get() = Detail(title, content, iconResId, isShowDivider, isShowRedPoint, isShowTag, id)

    /**
     * What a row shows: title, summary (its value), icon, state (enabled, shown by its divider),
     * flag (the red point), mode (the warning tag), tag (its id), and its place among its section's
     * rows (index of count, none for these rows).
     */
    class Detail(
        val title: String,
        val summary: String,
        val iconRes: Int,
        val state: Boolean,
        val flag: Boolean,
        val mode: Boolean,
        val tag: String,
        val index: Int = 0,
        val count: Int = 0
    )
}
