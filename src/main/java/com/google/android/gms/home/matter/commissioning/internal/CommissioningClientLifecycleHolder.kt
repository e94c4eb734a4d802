/*
 * Registers a single process-wide lifecycle observer that reports foreground and background
 * changes to an AppStateManager. register adds the observer to the ProcessLifecycleOwner only while
 * registeredObserver is null and then stores it there. Later calls do nothing, even if they pass another context.
 */
package com.google.android.gms.home.matter.commissioning.internal

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import appstate.AppStateManager

object CommissioningClientLifecycleHolder {

  @JvmField
  val processOwner: LifecycleOwner = ProcessLifecycleOwner.get()

  @JvmField
  var registeredObserver: ApplicationLifecycleObserver? = null

  @JvmStatic
  fun register(applicationContext: Context) {
    if (registeredObserver == null) {
      val observer = ApplicationLifecycleObserver(applicationContext)
      processOwner.lifecycle.addObserver(observer)
      registeredObserver = observer
    }
  }

  class ApplicationLifecycleObserver(applicationContext: Context) :
    LifecycleEventObserver {

    @JvmField
    val appStateManager = AppStateManager(applicationContext)

    // Forwards whether the process is in the foreground
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      // Only ON_START and ON_STOP change the state. Events such as ON_RESUME and ON_PAUSE fall
      // into the empty branch, so the flag flips only when the process becomes visible or stops
      // being visible.
      when (event) {
        Lifecycle.Event.ON_START -> {
          appStateManager.setAppInForeground(true)
        }
        Lifecycle.Event.ON_STOP -> {
          appStateManager.setAppInForeground(false)
        }
        else -> {}
      }
    }
  }
}
