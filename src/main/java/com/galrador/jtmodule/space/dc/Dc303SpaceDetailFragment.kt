/*
 * A DC303's detail inside a space: the space detail host holding the system's settings sub-tab
 * Dc303SpaceDetailSettingsFragment.
 */
package com.galrador.jtmodule.space.dc

import com.galrador.jtmodule.space.SpaceDetailHostFragment

class Dc303SpaceDetailFragment : SpaceDetailHostFragment({ Dc303SpaceDetailSettingsFragment() })
