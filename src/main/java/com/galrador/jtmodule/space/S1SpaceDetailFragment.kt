/*
 * An S1's detail inside a space: the space detail host holding the system's settings sub-tab
 * S1SpaceDetailSubSettingsFragment.
 */
package com.galrador.jtmodule.space

class S1SpaceDetailFragment : SpaceDetailHostFragment({ S1SpaceDetailSubSettingsFragment() })
