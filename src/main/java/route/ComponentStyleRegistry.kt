/*
 * The routes of the scene editor's pages and the component styles its device-config page can
 * show (a scene whose rows use any other style can't be opened in this app).
 */
package route

object ComponentStyleRegistry {
    private const val CREATE_RULE_PATH = "/automation/AutomationDetailActivity"
    private const val SCENE_DETAIL_PATH = "/automation/AutomationDetailActivity"
    private const val DEVICE_CONFIG_PATH = "/automation/AutoDeviceConfigActivity"

    /** The styles of the editor's parameter rows (auto_item_params, _local, _single_expand_*). */
    private val SUPPORTED_STYLES = hashSetOf("params", "local", "single_expand_wheel", "single_expand_weekly")

    fun getCreateRulePath(): String = CREATE_RULE_PATH

    fun getSceneDetailPath(): String = SCENE_DETAIL_PATH

    fun getDeviceConfigPath(): String = DEVICE_CONFIG_PATH

    fun getSupportedStyles(): Set<String> = SUPPORTED_STYLES
}
