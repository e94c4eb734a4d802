/*
 * A device's detail inside a space: it holds the system's settings sub-tab (made by the given
 * factory and handed this page's arguments: the device as "data" and the sub-tab's type) and lays
 * the sub-tab out anew when its content changes.
 */
package com.galrador.jtmodule.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SpaceDetailHostFragment(private val newSettingsFragment: () -> Fragment) : Fragment() {
    private var containerId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == 0) {
            containerId = savedInstanceState?.getInt(CONTAINER_ID_KEY)?.takeIf { it != 0 } ?: View.generateViewId()
        }
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (containerId != 0) outState.putInt(CONTAINER_ID_KEY, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentByTag(SETTINGS_TAG) == null) {
            childFragmentManager.beginTransaction()
                .add(view.id, newSettingsFragment().apply { arguments = this@SpaceDetailHostFragment.arguments }, SETTINGS_TAG)
                .commit()
        }
    }

    /** The sub-tab's list changed its length: the page is laid out again to its new height. */
    fun updateChildFragmentViewHeight(subTabType: Int) {
        view?.requestLayout()
    }

    companion object {
        const val SETTINGS_TAG = "settings"
        private const val CONTAINER_ID_KEY = "space_detail_container_id"
    }
}
