/*
 * Lets the user pick a place, either through the map, where each camera idle reads the target from
 * map.cameraPosition and asks the view model for that point's address, or through a search box that queries
 * Places autocomplete and then fetches the tapped place's coordinates. Typed text is debounced
 * through a main-looper Handler, and the predictions fill searchAdapter. Every position change
 * goes through moveCurSelectPlaceMarker. Address answers return through addressLiveData to fill
 * the address card and curSelectPlace, which the right title button hands back as the activity
 * result. Location work starts from checkLocationPermissionAndLoad at the end of onMapReady, and falls back
 * to defaultLatLng when permission is refused.
 */
package com.galrador.efmap

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.efmap.adapter.SearchPlacesAdapter
import com.galrador.efmap.bean.EFMapSelectPlaceBean
import com.galrador.efmap.bean.OnEFMapSelectedPlace
import com.galrador.efmap.databinding.ActivityEfmapSelectPlacesBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

import density.DensityUtils
import dialog.ConfirmDialog
import location.MapLocationUtils
import org.greenrobot.eventbus.EventBus
import permission.LocationPermissionHelper

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


/**
 * Implements OnMapReadyCallback; its override onMapReady receives the GoogleMap, and initView hands this activity to
 * getMapAsync.
 */
class EFMapSelectPlacesActivity :
    BaseLifeActivity<ActivityEfmapSelectPlacesBinding, EFMapViewModel>(), OnMapReadyCallback {

    companion object {
        /**
         * Converted to a float for every CameraUpdateFactory.newLatLngZoom call in this class, so each marker move uses this
         * zoom.
         */
        const val DEFAULT_ZOOM = 14

        /**
         * Passed to requestFineLocationPermission's request and matched in
         * onRequestPermissionsResult; any other request code goes to super.
         */
        const val REQUEST_CODE_LOCATION = 1

        const val MAX_PREDICTIONS = 5
        /**
         * Bundle keys for onSaveInstanceState and onRestoreInstanceState; KEY_CURRENT_SELECT_PLACE
         * is instead the extra key of the result intent.
         */
        const val KEY_CAMERA_POSITION = "camera_position"
        const val KEY_LOCATION = "location"
        const val KEY_CURRENT_SELECT_PLACE = "current_select_place"

        //跳转携带参数
        // 是否是隐藏map tab
        const val KEY_HIDE_MAP = "hideMap"
    }

    /**
     * Holds the most recent animator from toggleSearchRootHeight; setErrorVisibility ends it
     * before it replaces the search root's layout params.
     */
    private var searchAnimator: ValueAnimator? = null
    /**
     * Set right after start() in toggleSearchRootHeight, so it records the requested direction
     * (true after expanding, false after collapsing), not whether an animation is still running.
     */
    private var isSearchRootExpanding: Boolean = false
    private val markerIcon by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.efmap_ic_marker)
    }

    /**
     * Latest text from afterTextChanged; the handler reads it only when the delayed message fires,
     * so only the text present at that moment is searched.
     */
    var searchKey: String? = null
    /**
     * Stays null until onMapReady runs, and stays null for good when hideMap skips getMapAsync; every
     * googleMap?. call is then skipped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Filled only by onRestoreInstanceState from KEY_CAMERA_POSITION.
     */
    private var cameraPosition: CameraPosition? = null
    private lateinit var placesClient: PlacesClient
    /**
     * lateinit and assigned in initView, so getDeviceLocation must not run before initView.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Last fix from either location source; the retry button reuses it and onSaveInstanceState
     * stores it.
     */
    private var lastLocation: Location? = null
    /**
     * Created on the first moveCurSelectPlaceMarker that finds googleMap set; it remains null
     * while googleMap is null, so later calls try again.
     */
    private var curSelectMarker: Marker? = null
    /**
     * What the confirm button returns; it is non-null exactly when updateConfirmIcon shows the
     * enabled check icon.
     */
    private var curSelectPlace: EFMapSelectPlaceBean? = null
    private var hideMap = false
    /**
     * Only the location-services dialog is kept here, so repeated taps on my-location do not stack
     * copies of it.
     */
    private var permissionDialog: ConfirmDialog? = null
    private val searchAdapter by lazy {
        SearchPlacesAdapter()
    }
    /**
     * One token, created in setupListeners, is reused for every autocomplete request during this
     * activity's life.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    private val mSearchMessageWhat = 10001
    private val mSearchTextDelayMillis = 500L
    /**
     * Starts at 220 dp in pixels and is overwritten with the real height at each expand; it is the
     * target height when collapsing.
     */
    private var mSearchRootHeight = DensityUtils.dpToPx(220)
    // 是否自动关闭页面
    private var autoFinish = true
    /**
     * Read from PARAMS_SHOW_ECO_NOTICE; when true, a notice dialog must be confirmed before the
     * permission prompt.
     */
    private var showEcoNotice = false

    /**
     * Debounces searches: each afterTextChanged drops the pending message and posts a new one 500
     * ms out. For example, typing three letters 200 ms apart produces one search, 500 ms after the
     * last key, for all three letters.
     */
    private val searchHandler: Handler by lazy {
        Handler(
            Looper.getMainLooper(),
            Handler.Callback {
                if (it.what == mSearchMessageWhat) {
                    // Pending messages can still arrive around destruction, so a destroyed page
                    // never starts a Places request.
                    if (!isPageDestroyed()) {
                        searchKey?.let { keyword ->
                            if (keyword.isNotEmpty()) {
                                loadPredictions(keyword)
                            }
                        }
                    }
                }
                // Returning true marks every message as consumed, including any with another what
                // value.
                true
            }
        )
    }

    @RequiresPermission(
        anyOf = [
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ],
    )
    /**
     * Two sources race: the task from fusedLocationClient.lastLocation and the MapLocationUtils listener.
     * alreadyGetLocation lets only the first non-null location move the marker, and the listener
     * acts only while the task callback has not run at all. locationRequestCount counts calls
     * since checkLocationAndRequest reset it to 0.
     */
    private fun getDeviceLocation() {
        mViewModel.locationRequestCount = mViewModel.locationRequestCount + 1
        try {
            // 已获取到定位后，不再处理 MapLocationUtils listener 的回调
            var alreadyGetLocation = false
            // 标记 locationResult 是否已经回调
            var locationResultAlreadyCallback = false
            val locationResult = fusedLocationClient.lastLocation
            locationResult.addOnCompleteListener(this) { task ->
                locationResultAlreadyCallback = true
                // Once the listener has delivered a location, a later task result is ignored
                // entirely, including the default-position branch below.
                if (alreadyGetLocation) {
                    return@addOnCompleteListener
                }
                if (task.isSuccessful) {
                    // Set the map's camera position to the current location of the device.
                    lastLocation = task.result
                    // Only the first call after a reset retries: with the count at 1 and a null
                    // result, it waits 2000 ms in lifecycleScope and calls again. That call raises
                    // the count to 2, so a second null result does not retry.
                    if (lastLocation == null && mViewModel.locationRequestCount == 1) {
                        // 首次获取为空时，延迟重试
                        lifecycleScope.launch {
                            delay(2000)
                            getDeviceLocation()
                        }
                    }
                    val latLng = lastLocation
                    // A null result leaves the marker where it was; only a real location moves it.
                    if (latLng != null) {
                        alreadyGetLocation = true
                        LogUtils.d(tag, "getDeviceLocation: lastKnownLocation = $latLng")
                        moveCurSelectPlaceMarker(LatLng(latLng.latitude, latLng.longitude))
                    }
                } else {
                    // Clearing lastLocation makes the retry button fall back to defaultLatLng,
                    // which is also what this branch sends to googleMap.moveCamera at DEFAULT_ZOOM.
                    lastLocation = null
                    LogUtils.d(tag, "getDeviceLocation: lastKnownLocation = null")
                    googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            defaultLatLng,
                            DEFAULT_ZOOM.toFloat()
                        )
                    )
                }
            }

            // Drops its location once the task callback has run, even if that callback got null,
            // so after a null task result only the delayed retry can still place the marker.
            MapLocationUtils.getInstance().setOnLocationListener {
                LogUtils.d(
                    tag,
                    "getDeviceLocation: MapLocationUtils listener location = $it " +
                        "locationResultAlreadyCallback = $locationResultAlreadyCallback alreadyGetLocation = $alreadyGetLocation",
                )
                if (!locationResultAlreadyCallback && !alreadyGetLocation && it != null) {
                    lastLocation = it
                    alreadyGetLocation = true
                    moveCurSelectPlaceMarker(LatLng(it.latitude, it.longitude))
                }
            }
            // Runs until onDestroy calls stopLocation.
            MapLocationUtils.getInstance().startLocation()

            // 显示我的位置小圆点
            googleMap?.isMyLocationEnabled = true
            LogUtils.d(
                tag,
                "getDeviceLocation updateLocationUI: map?.isMyLocationEnabled = ${googleMap?.isMyLocationEnabled}",
            )

            // If onMapReady has not yet supplied the map, it waits 500 ms once and repeats the
            // call; if googleMap is still null then, nothing more happens.
            if (googleMap == null) {
                // map 尚未初始化时，延迟刷新
                lifecycleScope.launch {
                    delay(500)
                    googleMap?.isMyLocationEnabled = true
                    LogUtils.d(
                        tag,
                        "getDeviceLocation updateLocationUI: delay 500 map?.isMyLocationEnabled = ${googleMap?.isMyLocationEnabled}",
                    )
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from any of these calls is only logged; no fallback position is
            // applied.
            LogUtils.e("getDeviceLocation Exception: ${e.message}")
        }
    }

    /**
     * Entry point for the my-location button and for a granted permission in
     * checkLocationPermissionAndLoad; resetting the count gives each attempt its own single
     * null-result retry.
     */
    private fun checkLocationAndRequest() {
        if (mViewModel.isLocationServiceEnabled(this)) {
            // 位置服务总开关打开
            mViewModel.locationRequestCount = 0
            requestLocationOrPermission()
        } else {
            // With location services switched off, the permission check is skipped and only the
            // settings dialog appears.
            showLocationDialog()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationOrPermission() {
        // With permission, getDeviceLocation runs at once. Without it, a recorded denial leads to
        // the app-settings dialog and no new system prompt; otherwise the prompt is shown,
        // preceded by a notice if needed.
        if (LocationPermissionHelper.hasLocationPermission(this)) {
            getDeviceLocation()
        } else {
            if (mViewModel.isLocationPermissionDenied()) {
                // 权限被永久拒绝
                showPermissionDialog()
            } else {
                // 按需显示提示后再申请权限
                requestLocationOrNotice()
            }
        }
    }

    /**
     * Called from initView once binding exists; it wires every input of the search and retry UI.
     */
    private fun setupListeners() {
        // 重试按钮
        binding.llNetworkError.btnRetry.setOnClickListener {
            // The retry button acts only when NetworkUtils.isConnected() returns true; otherwise a tap does
            // nothing.
            if (NetworkUtils.isConnected()) {
                // Prefers fetching the last tapped prediction again; without one, it moves to
                // lastLocation, and then to defaultLatLng.
                val selectPlaceBean = mViewModel.selectedPrediction
                if (selectPlaceBean != null) {
                    fetchPlaceDetails(selectPlaceBean)
                } else {
                    // 没有选中的地址时，使用当前定位点或默认位置
                    val latLng = lastLocation
                    if (latLng != null) {
                        LogUtils.d(tag, "getDeviceLocation: lastKnownLocation = $latLng")
                        moveCurSelectPlaceMarker(LatLng(latLng.latitude, latLng.longitude))
                    } else {
                        moveCurSelectPlaceMarker(defaultLatLng)
                    }
                }
            }
        }

        binding.ivMyLocation.setOnClickListener {
            checkLocationAndRequest()
        }

        // Gaining focus expands the search UI. Losing focus passes showSearch true with hasFocus
        // false, which changeSearchUiType ignores, so only the cancel button collapses it.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            changeSearchUiType(true, hasFocus)
        }

        binding.tvCancelSearch.setOnClickListener {
            changeSearchUiType(false)
        }

        // Consumes every touch, so the views beneath get no gestures while the search UI is open.
        binding.searchMask.setOnTouchListener { _, _ -> true }

        // The token is created before the watcher is attached, so the first debounced search
        // already has one.
        sessionToken = AutocompleteSessionToken.newInstance()
        binding.etSearch.addTextChangedListener(searchTextWatcher)

        // The prediction is saved in mViewModel.selectedPrediction so the retry button can repeat
        // the fetch; the search UI collapses before the fetch starts.
        searchAdapter.setOnItemClickListener { _, _, position ->
            val selectPlaceBean = searchAdapter.data
            if (selectPlaceBean.size < position) {
                return@setOnItemClickListener
            }
            val prediction = selectPlaceBean[position] as AutocompletePrediction
            changeSearchUiType(false)
            mViewModel.selectedPrediction = prediction
            fetchPlaceDetails(prediction)
        }
    }

    /**
     * Only the first result is converted. If the response asks for a marker refresh and carries a
     * latLng, the marker moves before the card is filled. A succeeded response with no results
     * changes nothing, and a failed or null one shows a toast only when NetworkUtils.isConnected() is false.
     */
    private fun observeAddress() {
        mViewModel
            .addressLiveData
            .observe(this) {
                if (it != null && it.isSucceed()) {
                    if (!it.getResults().isNullOrEmpty()) {
                        // A successful answer hides the error view that a failed search or fetch
                        // may have shown.
                        setErrorVisibility(false)
                        val address = it.getResults()[0]
                        val bean = mViewModel.convertAddressResult(address)
                        // 需要刷新时，移动定位点到返回的经纬度
                        if (it.getNeedRefreshMarker()) {
                            val latLng = it.getLatLng()
                            if (latLng != null) {
                                moveCurSelectPlaceMarker(latLng)
                            }
                        }
                        showSelectedAddress(bean)
                    }
                } else if (!NetworkUtils.isConnected()) {
                    com.galrador.widget.eftoast.ToastHelper.show(
                        this,
                        getString(R.string.cbb_set_time_set_network_erro),
                    )
                }
            }
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Empty text clears the list at once. afterTextChanged still posts a message, but the
            // handler skips empty keywords, so no request follows.
            if (s.isNullOrEmpty()) {
                binding.rvSearchResult.visibility = View.GONE
                binding.searchTip.visibility = View.GONE
                binding.searchTipLine.visibility = View.GONE
                // 搜索内容为空时清空数据
                searchAdapter.removeEmptyView()
                searchAdapter.data.clear()
                searchAdapter.notifyDataSetChanged()
            } else {
                // The tip views are hidden in both branches; only the result list's visibility
                // depends on the text.
                binding.rvSearchResult.visibility = View.VISIBLE
                binding.searchTip.visibility = View.GONE
                binding.searchTipLine.visibility = View.GONE
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Removing the pending message before posting a new one restarts the 500 ms wait on
            // every change.
            searchHandler.removeMessages(mSearchMessageWhat)
            searchHandler.sendEmptyMessageDelayed(mSearchMessageWhat, mSearchTextDelayMillis)
            searchKey = s.toString()
            LogUtils.d(tag, "afterTextChanged: searchKey = $searchKey")
        }
    }

    /**
     * 开始请求自动补全列表接口
     *
     * @param query 查询关键字
     */
    private fun loadPredictions(query: String) {
        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setQuery(query)
            .build()

        // The request always carries the shared sessionToken from setupListeners.
        val predictionsTask = placesClient.findAutocompletePredictions(request)

        predictionsTask
            .addOnSuccessListener { response ->
                setErrorVisibility(false)
                LogUtils.d(tag, "repose $response")
                // Each response replaces the list instead of appending to it. At most five
                // predictions are kept; with eight, subList(0, MAX_PREDICTIONS) shows the first five, while the
                // loop below logs all eight.
                searchAdapter.data.clear()
                if (response.getAutocompletePredictions().isEmpty()) {
                    binding.searchTip.visibility = View.GONE
                    binding.searchTipLine.visibility = View.GONE
                } else {
                    if (response.getAutocompletePredictions().size > MAX_PREDICTIONS) {
                        searchAdapter.data.addAll(
                            response.getAutocompletePredictions().subList(0, MAX_PREDICTIONS),
                        )
                    } else {
                        searchAdapter.data.addAll(response.getAutocompletePredictions())
                    }
                    binding.searchTip.visibility = View.GONE
                    binding.searchTipLine.visibility = View.GONE
                }
                for (prediction in response.getAutocompletePredictions()) {
                    LogUtils.i(tag, prediction.getPlaceId())
                    LogUtils.i(tag, prediction.toString())
                }
                // The highlight keyword comes from the current edit text, not from the query that
                // produced this response.
                searchAdapter.setKeyword(binding.etSearch.text.toString())
                searchAdapter.notifyDataSetChanged()
                // With no predictions the adapter's empty layout appears; otherwise any empty view
                // is removed.
                if (searchAdapter.data.size > 0) {
                    searchAdapter.removeEmptyView()
                } else {
                    searchAdapter.setEmptyView(R.layout.efmap_search_palce_list_empty_view)
                }
            }.addOnFailureListener { exception ->
                if (exception is ApiException) {
                    LogUtils.w(
                        tag,
                        "Place not found: " + exception.statusCode + " " + exception.statusMessage,
                    )
                    // Every failure shows the error view; status 9010 only adds a log line.
                    if (exception.statusCode == 9010) {
                        LogUtils.d(
                            tag,
                            "loadPredictions: exception.statusCode = ${exception.statusCode}",
                        )
                        setErrorVisibility(true)
                    } else {
                        setErrorVisibility(true)
                    }
                } else {
                    setErrorVisibility(true)
                }
                // After a failure the empty layout is shown, even though the list was not cleared.
                searchAdapter.setEmptyView(R.layout.efmap_search_palce_list_empty_view)
            }
    }

    /**
     * 设置网络错误提示的显示状态
     *
     * @param isShow 是否展示
     */
    private fun setErrorVisibility(isShow: Boolean) {
        LogUtils.d(tag, "setErrorVisibility: isShow = $isShow")
        // Each call also adds a one-shot pre-draw listener that removes itself first, so it runs
        // on the next draw only.
        binding.llNetworkError.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.llNetworkError.root.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.llNetworkError.root.viewTreeObserver.removeOnPreDrawListener(
                        this,
                    )
                    // While the search root is collapsed, its params are reset to WRAP_CONTENT at
                    // the bottom so it grows or shrinks around the error view. While expanded, the
                    // full-height params are left alone.
                    if (!isSearchRootExpanding) {
                        // 非动态展开，需要更新搜索区域的布局参数
                        searchAnimator?.end()
                        LogUtils.d(
                            tag,
                            "setErrorVisibility: isSearchRootExpanding = $isSearchRootExpanding" +
                                "，更新llNetworkError",
                        )
                        val param: FrameLayout.LayoutParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM,
                            )
                        binding.flSearchRoot.setLayoutParams(
                            param,
                        )
                    }
                    // Returning true lets the pending draw go ahead.
                    return true
                }
            },
        )
    }

    /**
     * Only fine location is requested; onRequestPermissionsResult handles the answer.
     */
    private fun requestFineLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_CODE_LOCATION,
        )
    }

    /**
     * Used whenever no device location is available: permission denied or not yet granted, a
     * failed location task, or a retry without lastLocation.
     */
    private val defaultLatLng = LatLng(52.5200070, 13.4049540)

    /**
     * The notice text is the PARAMS_ECO_NOTICE_CONTENT extra, or the default prompt string when
     * that extra is null or empty. The permission prompt is shown only from the notice's positive
     * button, and cancel does nothing further.
     */
    private fun requestLocationOrNotice() {
        if (showEcoNotice) {
            val content =
                intent.getStringExtra("PARAMS_ECO_NOTICE_CONTENT").let {
                    if (it.isNullOrEmpty()) {
                        getString(R.string.authority_location_prompt)
                    } else {
                        it
                    }
                }
            showNoticeDialog(content, null) {
                requestFineLocationPermission()
            }
            return
        } else {
            requestFineLocationPermission()
        }
    }

    private fun showLocationDialog() {
        // An open dialog makes repeat calls return early; a dismissed one is replaced by a new
        // build.
        if (permissionDialog?.isShowing == true) {
            return
        }
        permissionDialog =
            ConfirmDialog.CommonDialogBuilder(this)
                .setContentRes(R.string.device_mh_1_turn_on_location_phone)
                .setLeftButton(R.string.button_set_1) {
                    it?.dismiss()
                    // The left button opens the system location source settings.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setRightButton(R.string.button_cancel) { it?.dismiss() }
                .build()

        permissionDialog?.show()
    }

    /**
     * 权限弹窗
     */
    private fun showPermissionDialog() {
        // Shown after a recorded denial; a new dialog is built on each call, and its right button
        // goes to the app's settings via LocationPermissionHelper.
        ConfirmDialog.CommonDialogBuilder(this)
            .setTitle(R.string.location_unauthorized)
            .setContentRes(R.string.location_unauthorized_note)
            .setLeftButton(R.string.button_cancel) {
                it?.dismiss()
            }
            .setRightButton(R.string.button_settings) {
                it?.dismiss()
                LocationPermissionHelper.openAppSettings(this)
            }
            .build().show()
    }

    /**
     * Each button runs its callback before dismissing; a null callback just dismisses.
     */
    private fun showNoticeDialog(
        content: String,
        onNegativeClick: ConfirmDialog.OnButtonClickListener?,
        onPositiveClick: ConfirmDialog.OnButtonClickListener?
    ) {
        ConfirmDialog.CommonDialogBuilder(this)
            .setTitle(R.string.pop_title_notice)
            .setContent(content)
            .setLeftButton(R.string.button_cancel) {
                onNegativeClick?.onClick(it)
                it?.dismiss()
            }
            .setRightButton(R.string.button_next) {
                onPositiveClick?.onClick(it)
                it?.dismiss()
            }
            .build().show()
    }

    /**
     * Fetches the fields in mViewModel.placeFields for the prediction's place ID. With a latLng,
     * it moves the marker, stores the converted place and fills the card from the prediction's
     * texts. A missing latLng shows the error view, and a failed task goes to
     * showNetworkErrorOrRetry.
     */
    private fun fetchPlaceDetails(selectPlaceBean: AutocompletePrediction) {
        val task = placesClient.fetchPlace(
            FetchPlaceRequest.newInstance(selectPlaceBean.getPlaceId(), mViewModel.placeFields),
        )
        task
            .addOnSuccessListener { fetchPlaceResponse ->
                val place = fetchPlaceResponse.getPlace()
                // Format the place's details and display them in the logcat.
                LogUtils.d(tag, "Place found: $place")
                val latLng = place.getLocation()
                if (latLng != null) {
                    moveCurSelectPlaceMarker(latLng)
                    val mainAddress = selectPlaceBean.getPrimaryText(null)
                    var subAddress: CharSequence? = selectPlaceBean.getSecondaryText(null)
                    // A prediction with empty secondary text shows its primary text on both
                    // address lines.
                    if (subAddress.isNullOrEmpty()) {
                        subAddress = mainAddress
                    }
                    curSelectPlace = mViewModel.convertPlace(place)
                    updateConfirmIcon()
                    binding.tvMainAddress.setText(mainAddress)
                    binding.tvSubAddress.setText(subAddress)
                } else {
                    setErrorVisibility(true)
                }
            }.addOnFailureListener { exception ->
                LogUtils.w(tag, "Place not found: ${exception.message}")
                if (exception is ApiException) {
                    val statusCode = exception.statusCode
                    LogUtils.d(tag, "Place not found: statusCode = $statusCode")
                }
                showNetworkErrorOrRetry()
            }
    }

    /**
     * Only the icon changes; the right button still calls setResultAndFinish, which returns early
     * while curSelectPlace is null.
     */
    private fun updateConfirmIcon() {
        val hasSelect = curSelectPlace != null
        binding.titleBar.setRightIcon(
            if (hasSelect) {
                R.drawable.efmap_ic_check
            } else {
                R.drawable.efmap_ic_check_disabled
            },
        )
    }

    /**
     * Marker 自定义
     */
    private fun createMarkerOptions(): MarkerOptions {
        // Alpha 0 makes the map marker fully transparent; it still tracks the chosen position for
        // updateSelectMarkerAddress.
        return MarkerOptions().icon(
            markerIcon,
        ).alpha(0F)
    }

    /**
     * 获取屏幕高度
     */
    private fun getAvailableHeight(): Int {
        // Takes the real display height and subtracts the platform's status and navigation bar
        // dimens, each 0 when the resource is missing. For example, 2400 − 80 − 130 = 2190 px,
        // which becomes the search root's expanded height.
        var statusBarHeight = 0
        val statusBarHeightResourceId =
            this.applicationContext.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android",
            )
        if (statusBarHeightResourceId > 0) {
            statusBarHeight =
                this.applicationContext.resources.getDimensionPixelSize(
                    statusBarHeightResourceId,
                )
        }
        LogUtils.d(tag, "getScreenHeight: statusBarHeight = $statusBarHeight")

        var navigationBarHeight = 0
        val navigationBarHeightResourceId =
            this.applicationContext.resources.getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android",
            )
        if (navigationBarHeightResourceId > 0) {
            navigationBarHeight =
                this.applicationContext.resources.getDimensionPixelSize(
                    navigationBarHeightResourceId,
                )
        }
        LogUtils.d(tag, "getScreenHeight: navigationBarHeight = $navigationBarHeight")

        val displayMetrics = DisplayMetrics()
        // getRealMetrics includes system decorations, which is why both bar heights are
        // subtracted.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val result1 = displayMetrics.heightPixels
        LogUtils.d(tag, "getScreenHeight: result1 = $result1")

        // 可用高度 = 屏幕总高度 - 状态栏 - 底部导航栏
        val result = result1 - navigationBarHeight - statusBarHeight
        LogUtils.d(tag, "getScreenHeight: finally result = $result")
        // If the subtraction gives 0 or less, the getMetrics height from getFullScreenHeight is
        // used instead.
        if (result <= 0) {
            // 计算结果 <= 0 时，采用全屏 height
            return getFullScreenHeight()
        }
        return result
    }

    /**
     * 取得屏幕高度
     */
    private fun getFullScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // Uses getMetrics, which may report less than getRealMetrics on the same display.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * 移动当前选择地址的定位点
     */
    fun moveCurSelectPlaceMarker(latLng: LatLng) {
        // Public entry for every position change. The first call with a map creates the marker
        // through googleMap.addMarker; later calls set curSelectMarker's position. Each call also
        // sends CameraUpdateFactory.newLatLngZoom with DEFAULT_ZOOM to googleMap.moveCamera.
        LogUtils.d(tag, "moveCurSelectPlaceMarker: latLng = $latLng")
        if (curSelectMarker == null) {
            curSelectMarker = googleMap?.addMarker(
                createMarkerOptions().position(latLng),
            )
        } else {
            curSelectMarker?.position = latLng
        }
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                DEFAULT_ZOOM.toFloat(),
            ),
        )
    }

    /**
     * 展示已经选中的地址信息
     */
    private fun showSelectedAddress(selectPlaceBean: EFMapSelectPlaceBean?) {
        // A null bean clears curSelectPlace and greys out the icon but leaves the previous address
        // texts on screen.
        curSelectPlace = selectPlaceBean
        updateConfirmIcon()
        selectPlaceBean?.apply {
            // The main address is built with ", " as the separator argument.
            binding.tvMainAddress.text = getMainAddress(", ")
            binding.tvSubAddress.text = getSubAddress()
        }
    }

    /**
     * 使用结果码返回之前页面，且按需 finish() 当前页面
     */
    private fun setResultAndFinish(selectPlaceBean: EFMapSelectPlaceBean?) {
        // A null selection only refreshes the icon. Otherwise the bean is wrapped in
        // OnEFMapSelectedPlace for EventBus and returned as RESULT_OK under
        // KEY_CURRENT_SELECT_PLACE. The page finishes only when PARAMS_AUTO_FINISH was true or
        // absent.
        LogUtils.d(tag, "setResultAndFinish: selectPlaceBean = $selectPlaceBean")
        if (selectPlaceBean == null) {
            updateConfirmIcon()
            return
        }
        EventBus.getDefault().post(OnEFMapSelectedPlace(selectPlaceBean))
        val intent = Intent()
        intent.putExtra(KEY_CURRENT_SELECT_PLACE, selectPlaceBean)
        setResult(RESULT_OK, intent)
        if (autoFinish) {
            finish()
        }
    }

    private fun showNetworkErrorOrRetry() {
        // When NetworkUtils.isConnected() returns true, only a toast appears; otherwise the error view with
        // its retry button is shown.
        if (NetworkUtils.isConnected()) {
            com.galrador.widget.eftoast.ToastHelper.show(this, getString(R.string.cbb_set_time_set_network_erro))
        } else {
            setErrorVisibility(true)
        }
    }

    /**
     * 切换搜索 ui 显示
     *
     * @param hasFocus 是否聚焦搜索输入框
     */
    private fun changeSearchUiType(showSearch: Boolean, hasFocus: Boolean = false) {
        LogUtils.d(tag, "changeSearchUIType: showSearch = $showSearch hasFocus = $hasFocus")
        if (showSearch) {
            // 重复自动聚焦，不重复处理
            if (hasFocus && binding.tvCancelSearch.visibility != View.VISIBLE) {
                toggleSearchRootHeight(true)

                binding.tvCancelSearch.visibility = View.VISIBLE
                binding.addressCard.visibility = View.GONE
                binding.ivMyLocation.visibility = View.GONE
                binding.searchMask.visibility = View.VISIBLE
                binding.searchTip.visibility = View.GONE
                binding.titleBar.visibility = View.GONE
            }
        } else {
            // Collapsing always runs, even if the UI was not expanded, and animates to the cached
            // mSearchRootHeight.
            toggleSearchRootHeight(false)

            // 退出搜索：清除输入和焦点，并且关闭键盘。
            binding.titleBar.visibility = View.VISIBLE
            binding.tvCancelSearch.visibility = View.GONE
            searchAdapter.reset()
            // Clearing the text fires the watcher, which empties the list; the debounced message
            // it posts is ignored because the key is empty.
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            binding.ivMyLocation.visibility = View.VISIBLE
            binding.addressCard.visibility = View.VISIBLE
            binding.searchMask.visibility = View.GONE
            // The keyboard is hidden through the input method service using the search field's
            // window token.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
        }
    }

    /**
     * 更新选中定位点的地址信息
     */
    private fun updateSelectMarkerAddress() {
        // Formats the position from curSelectMarker.position as "latitude,longitude", e.g. "1.5,2.25",
        // and sends it to requestAddress with the API key, false and null. The answer arrives
        // through addressLiveData. Without a marker it only logs.
        val markerPosition = curSelectMarker?.position
        if (markerPosition != null) {
            lifecycleScope.launch {
                val location = "${markerPosition.latitude},${markerPosition.longitude}"
                mViewModel.requestAddress(location, mViewModel.apiKey, false, null)
            }
        } else {
            LogUtils.d(tag, "onMapReady: curSelectPlace = null")
        }
    }

    /**
     * 切换搜索 RootView 高度，实现动态拉起和隐藏
     *
     * @param toggle true 全屏展开，false 还原展开前高度
     */
    private fun toggleSearchRootHeight(toggle: Boolean) {
        // Expanding caches the current height and targets getAvailableHeight(); collapsing targets
        // the cached value. Example: a 600 px root animates 600→2190 over 300 ms, then back
        // 2190→600. Each call builds a new animator starting from the current height.
        if (toggle) {
            // 在展开之前，缓存 root view 的高度
            mSearchRootHeight = binding.flSearchRoot.height
        }
        val targetHeight = if (toggle) getAvailableHeight() else {
            mSearchRootHeight
        }
        LogUtils.d(tag, "toggleSearchRootHeight: targetHeight = $targetHeight")
        searchAnimator = ValueAnimator.ofInt(binding.flSearchRoot.height, targetHeight)
        searchAnimator?.run {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val layoutParams = binding.flSearchRoot.layoutParams
                // Each frame writes the animated height into the layout params and assigns them
                // back so the view lays out again.
                layoutParams.height = it.animatedValue as Int
                binding.flSearchRoot.layoutParams = layoutParams
                LogUtils.v(
                    tag,
                    "toggleSearchRootHeight: layoutParams.height = ${layoutParams.height}",
                )
            }
            start()
        }
        // Set as soon as the animation starts, before it finishes.
        isSearchRootExpanding = toggle
    }

    override fun createBinding(): ActivityEfmapSelectPlacesBinding {
        return ActivityEfmapSelectPlacesBinding.inflate(layoutInflater)
    }

    /**
     * Stops MapLocationUtils and drops pending search messages, so no debounced search fires after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        MapLocationUtils.getInstance().stopLocation()
        searchHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        LogUtils.d(
            tag,
            "onRequestPermissionsResult: requestCode = $requestCode permissions = $permissions",
        )
        // A cancelled request arrives with empty grantResults and is treated as a denial. A denial
        // is recorded, so later attempts open the app-settings dialog, and the marker goes to
        // defaultLatLng.
        if (requestCode == REQUEST_CODE_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Grant goes straight to getDeviceLocation, without the location-services check in
                // checkLocationAndRequest.
                getDeviceLocation()
            } else {
                mViewModel.markLocationPermissionDenied()
                moveCurSelectPlaceMarker(
                    defaultLatLng,
                )
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        // Restores lastLocation and cameraPosition from the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(KEY_LOCATION)
            cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastLocation = savedInstanceState.getParcelable(KEY_LOCATION)
        cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while googleMap is null, so with hideMap set neither value survives.
        googleMap?.let { map ->
            outState.putParcelable(KEY_CAMERA_POSITION, map.cameraPosition)
            outState.putParcelable(KEY_LOCATION, lastLocation)
        }
        super.onSaveInstanceState(outState)
    }

    override fun readIntentExtras() {
        // Both flags default to the behaviour of a plain launch: finish after confirming, and no
        // notice before the permission prompt.
        autoFinish = intent.getBooleanExtra("PARAMS_AUTO_FINISH", true)
        showEcoNotice = intent.getBooleanExtra("PARAMS_SHOW_ECO_NOTICE", false)
    }

    override fun initView() {
        // The right button starts with the disabled icon; updateConfirmIcon switches it once a
        // place is chosen.
        binding.titleBar.reset()
            .setLeftIcon(R.drawable.efmap_ic_close).setRightIcon(R.drawable.efmap_ic_check_disabled)
            .setTitle(getString(R.string.common_settings_location)).setOnLeftClickListener { finish() }
            .setOnRightClickListener { setResultAndFinish(curSelectPlace) }
        // Places must be initialized with the view model's API key before createClient, and both
        // happen before any listener can start a search.
        Places.initializeWithNewPlacesApiEnabled(applicationContext, mViewModel.apiKey)
        placesClient = Places.createClient(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        hideMap = intent?.getBooleanExtra(KEY_HIDE_MAP, false) ?: false
        // Without the map there is no camera flow and onMapReady never runs, so selection happens only
        // through search; the title changes to the timezone string.
        if (hideMap) {
            // 仅时区设置
            binding.titleBar.setTitleRes(R.string.device_dc_general_item_timezone)
            binding.mapContainer.visibility = View.GONE
        } else {
            binding.mapContainer.visibility = View.VISIBLE
            // Retrieve the map fragment.
            val mapFragment = supportFragmentManager.findFragmentById(R.id.fcvMap) as SupportMapFragment?
            // Get the map and register a callback.
            mapFragment?.getMapAsync(this)
        }

        binding.rvSearchResult.run {
            adapter = searchAdapter
            layoutManager = LinearLayoutManager(this@EFMapSelectPlacesActivity)
        }

        // Listeners and the address observer are wired after the adapter is attached to the list.
        setupListeners()
        observeAddress()
        // Focusing the field fires the focus listener, which expands the search UI at once in
        // map-less mode.
        if (hideMap) {
            binding.etSearch.requestFocus()
            KeyboardUtils.showSoftInput(binding.etSearch)
        }
    }

    /**
     * Stores the map and applies the raw map_style_dark style through setMapStyle. It then configures
     * googleMap.uiSettings, installs the camera listeners, and starts the permission and location flow
     * last.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.map_style_dark,
            ),
        )
        googleMap?.uiSettings?.run {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
        }

        // Only reason value 1 is handled: the current target and zoom from map.cameraPosition are passed back
        // through CameraUpdateFactory.newLatLngZoom to moveCamera.
        googleMap?.setOnCameraMoveStartedListener {
            when (it) {
                1 -> {
                    // 手势移动时，镜头回到当前目标位置
                    val markerPosition = map.cameraPosition
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            markerPosition.target,
                            markerPosition.zoom,
                        ),
                    )
                }
            }
        }

        googleMap?.setOnCameraMoveListener {
        }

        // On every idle event, the camera target is passed to the marker's u and a new address
        // lookup starts.
        googleMap?.setOnCameraIdleListener {
            LogUtils.d(tag, "onMapReady: OnCameraIdleListener")
            val markerPosition = map.cameraPosition.target
            curSelectMarker?.position = markerPosition
            updateSelectMarkerAddress()
        }

        /**
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        checkLocationPermissionAndLoad()
    }

    /**
     * With permission, it defers to the location-services check. With no permission and no
     * recorded denial, it asks (after any notice) and returns without moving. With a recorded
     * denial, it goes to defaultLatLng without asking again.
     */
    private fun checkLocationPermissionAndLoad() {
        if (LocationPermissionHelper.hasLocationPermission(
                this,
            )
        ) {
            checkLocationAndRequest()
        } else {
            // 先判断权限
            if (!mViewModel.isLocationPermissionDenied()) {
                // 按需显示提示后再申请权限
                requestLocationOrNotice()
                return
            } else {
                moveCurSelectPlaceMarker(
                    defaultLatLng,
                )
            }
        }
    }
}
