/*
 * The dashboard screen's state: the index of the tab it shows.
 */
package com.galrador.homemodule.viewmodel

import androidx.lifecycle.ViewModel

class ActivityDashboardViewModel : ViewModel() {
    private var currentIndex = 0

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getCurrentIndex(): Int = currentIndex
}
