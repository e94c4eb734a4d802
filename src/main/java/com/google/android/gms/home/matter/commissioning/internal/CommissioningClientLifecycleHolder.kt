/*
 * Registers a single process-wide lifecycle observer that reports foreground and background
 * changes to an AppStateManager. a adds the observer to the ProcessLifecycleOwner only while c is
 * null and then stores it in c. Later calls do nothing, even if they pass another context.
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
  val b: LifecycleOwner = ProcessLifecycleOwner.get()

  @JvmField
  var c: ApplicationLifecycleObserver? = null

  @JvmStatic
  fun a(applicationContext: Context) {
    if (c == null) {
      val observer = ApplicationLifecycleObserver(applicationContext)
      b.lifecycle.addObserver(observer)
      c = observer
    }
  }

  class ApplicationLifecycleObserver(applicationContext: Context) :
    LifecycleEventObserver {

    @JvmField
    val a = AppStateManager(applicationContext)

    // Forwards whether the process is in the foreground
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      // Only ON_START and ON_STOP change the state. Events such as ON_RESUME and ON_PAUSE fall
      // into the empty branch, so the flag flips only when the process becomes visible or stops
      // being visible.
      when (event) {
        Lifecycle.Event.ON_START -> {
          a.setAppInForeground(true)
        }
        Lifecycle.Event.ON_STOP -> {
          a.setAppInForeground(false)
        }
        else -> {}
      }
    }
  }
}
