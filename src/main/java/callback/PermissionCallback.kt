/*
 * Hears the answer to a permission request: the permissions granted (all: every one asked for)
 * or those denied (never: the user chose not to be asked again).
 */
package callback

interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}
