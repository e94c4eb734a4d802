/*
 * getOrDef: a LiveData's value, or the given default while it holds none.
 */
package com.galrador.common.utils

import androidx.lifecycle.LiveData

fun <T> LiveData<T>.getOrDef(def: T): T? = value ?: def
