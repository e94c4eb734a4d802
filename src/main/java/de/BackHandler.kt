/*
 * A page inside a screen that takes part in leaving it: onCloseRequested when the user asks to
 * close (the page may confirm first), onBackPressed returning true when it used the back key.
 */
package de

interface BackHandler {
    fun onCloseRequested()

    fun onBackPressed(): Boolean
}
