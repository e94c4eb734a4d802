/*
 * Property delegates that read an Activity's Intent extras (extra, extraOrDefault) or a Fragment's
 * arguments (BundleDelegates.extraArg), and the top-level forms intentExtra / extra; writing the
 * property puts the value back into the Intent. Also a plain click-listener extension (onClick).
 */
package com.galrador.base.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate over an Activity's Intent extras under key; reads come from the Intent each
 * time, so a new Intent set on the activity is seen at once.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class IntentExtraDelegate<T>(private val key: String, private val default: T?) : ReadWriteProperty<Activity, T> {
    /**
     * Absent extras, a missing key or a stored null all yield default; the cast to T is unchecked,
     * so a value of another type is not caught here.
     */
    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        (thisRef.intent?.extras?.get(key) as T?) ?: default as T

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T) {
        // A null clears the key from the Intent; the next steps then add nothing, since putValue
        // removes the key from the fresh Bundle.
        if (value == null) thisRef.intent.removeExtra(key)
        // Non-null values go through a fresh Bundle merged by putExtras, which replaces only this
        // key and keeps the other extras.
        val extras = Bundle()
        putValue(extras, key, value)
        thisRef.intent.putExtras(extras)
    }
}

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ArgumentDelegate<T>(private val key: String, private val default: T?) : ReadWriteProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        (thisRef.arguments?.get(key) as T?) ?: default as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // When the fragment has no arguments, a new Bundle is attached first, so the write is kept
        // and later reads see it.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        putValue(args, key, value)
    }
}

/**
 * Bundle is tested before Parcelable, and Parcelable before Serializable, so a type that is both
 * gets the earlier put; any other type throws IllegalArgumentException.
 */
private fun putValue(bundle: Bundle, key: String, value: Any?) {
    when (value) {
        null -> bundle.remove(key)
        is String -> bundle.putString(key, value)
        is Int -> bundle.putInt(key, value)
        is Long -> bundle.putLong(key, value)
        is Boolean -> bundle.putBoolean(key, value)
        is Float -> bundle.putFloat(key, value)
        is Double -> bundle.putDouble(key, value)
        is Bundle -> bundle.putBundle(key, value)
        is android.os.Parcelable -> bundle.putParcelable(key, value)
        is java.io.Serializable -> bundle.putSerializable(key, value)
        else -> throw IllegalArgumentException("extra $key: unsupported type ${value.javaClass}")
    }
}

object ExtraDelegates {
    fun <T> extra(key: String): IntentExtraDelegate<T?> = IntentExtraDelegate(key, null)

    /**
     * Unlike extra, a missing or null extra reads as default.
     */
    fun <T> extraOrDefault(key: String, default: T): IntentExtraDelegate<T> = IntentExtraDelegate(key, default)
}

object BundleDelegates {
    fun <T> extraArg(key: String): ArgumentDelegate<T?> = ArgumentDelegate(key, null)
}

fun <T> intentExtra(key: String): IntentExtraDelegate<T?> = IntentExtraDelegate(key, null)

fun <T> extra(key: String): IntentExtraDelegate<T> = IntentExtraDelegate(key, null)

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
