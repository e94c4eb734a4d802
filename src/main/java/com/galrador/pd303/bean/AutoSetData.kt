/*
 * An automation already set, handed to the automation editor in its "automation" extra: its data.
 */
package com.galrador.pd303.bean

import java.io.Serializable

class AutoSetData<T>(var data: T? = null) : Serializable
