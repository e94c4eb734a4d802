/*
 * What an automation being edited is for, handed to the automation editor in its "config" extra and
 * on to its condition page.
 */
package com.galrador.pd303.bean

import java.io.Serializable

class AutomationConfig : Serializable
