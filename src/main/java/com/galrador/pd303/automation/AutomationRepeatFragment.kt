/*
 * A page of the automation editor (AutomationConfigActivity): the repeat-days page.
 */
package com.galrador.pd303.automation

import androidx.fragment.app.Fragment

class AutomationRepeatFragment : Fragment()
