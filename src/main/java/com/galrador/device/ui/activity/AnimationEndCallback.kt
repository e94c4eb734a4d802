/*
 * Animator listener whose end callback only defers to the adapter's default behaviour.
 */
package com.galrador.device.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
