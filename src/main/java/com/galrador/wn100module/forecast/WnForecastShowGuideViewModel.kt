/*
 * State of the forecast guide: the group and device it is for, whether the user agreed to the
 * privacy policy and the location set for the forecast. Both are kept in the app's settings per
 * group, so a second visit finds them; the location is saved when a place is picked, the agreement
 * when the user goes on to the forecast.
 */
package com.galrador.wn100module.forecast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.base.utils.SpUtils
import com.galrador.common.map.bean.SelectPlaceBean
import com.galrador.wn100module.utils.PowerFormatter

class WnForecastShowGuideViewModel : ViewModel() {
    private var groupId = -1
    private var deviceInitTimestamp = ""
    private var selectPlace: SelectPlaceBean? = null
    private val agreeState = MutableLiveData<Boolean>()
    private val locationText = MutableLiveData<String>()

    fun getSelectPlaceRequestCode(): Int = SELECT_PLACE_REQUEST_CODE

    fun getGroupId(): Int = groupId

    fun setGroupId(id: Int) {
        groupId = id
    }

    fun getDeviceInitTimestamp(): String = deviceInitTimestamp

    fun getAgreeState(): LiveData<Boolean> = agreeState

    fun getLocationText(): MutableLiveData<String> = locationText

    /** Keeps the picked place and saves its text as the group's forecast location. */
    fun setSelectPlace(place: SelectPlaceBean) {
        selectPlace = place
        SpUtils.getInstance().putString(LOCATION_KEY + groupId, PowerFormatter.formatPlace(place))
    }

    fun loadAgreeState() {
        agreeState.postValue(SpUtils.getInstance().getBoolean(AGREE_KEY + groupId, false))
    }

    /** Posts the group's saved location, or "" when none is set yet. */
    fun loadLocation() {
        locationText.postValue(SpUtils.getInstance().getString(LOCATION_KEY + groupId, "") ?: "")
    }

    fun saveAgreement() {
        SpUtils.getInstance().putBoolean(AGREE_KEY + groupId, true)
    }

    companion object {
        const val SELECT_PLACE_REQUEST_CODE = 1001
        private const val AGREE_KEY = "wn_forecast_agree_"
        private const val LOCATION_KEY = "wn_forecast_location_"
    }
}
