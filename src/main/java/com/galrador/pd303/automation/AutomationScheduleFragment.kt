/*
 * A page of the automation editor (AutomationConfigActivity): the schedule page.
 */
package com.galrador.pd303.automation

import androidx.fragment.app.Fragment

class AutomationScheduleFragment : Fragment()
