/*
 * A page of the automation editor (AutomationConfigActivity): the condition page (its "config" argument).
 */
package com.galrador.pd303.automation

import androidx.fragment.app.Fragment

class AutomationConditionSetFragment : Fragment()
