/*
 * Lets the user pick a location and returns it to the caller as a SelectPlaceBean activity result.
 * There are two ways to pick: pan a map under a single centred marker, or type into a Places
 * autocomplete search. Typing is debounced through a main-looper Handler, predictions share one
 * session token, and a tapped prediction is resolved with fetchPlace before the screen closes. On
 * the map path, onResume checks location services and permission, then a preset position, the
 * device's last location, cached coordinates or a fallback places the marker; each idle camera
 * reverse-geocodes the marker position through the view model, whose LiveData fills the address
 * panel. The hideMap extra skips the map and opens straight into search.
 */
package com.galrador.common.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import callback.PermissionCallback

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import density.DensityUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.R
import com.galrador.common.databinding.ActivityGoogleSelectPlacesBinding
import com.galrador.common.map.adapter.SearchPlacesAdapter
import com.galrador.common.map.bean.AddressResult
import com.galrador.common.map.bean.SelectPlaceBean
import com.galrador.common.utils.CoordinateUtils
import com.galrador.common.utils.LocationHelper
import com.galrador.dialog.CommonDialog
import com.galrador.recyclerview.DividerItemDecoration
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import permission.PermissionSettings
import permission.PermissionUtils

@Route(path = "/common/GoogleSelectPlacesActivity")
class GoogleSelectPlacesActivity :
    BaseLifeActivity<ActivityGoogleSelectPlacesBinding, GoogleMapViewModel>(), OnMapReadyCallback {

  /**
   * Message code for a debounced search; also used to cancel the pending one, so only the timer
   * from the latest edit survives.
   */
  private val SEARCH_MSG_WHAT = 10001
  /**
   * Quiet time after the last edit before a prediction request is sent; every new edit restarts
   * the full 500 ms wait.
   */
  private val SEARCH_DELAY_MS = 500L
  /**
   * Latest search text, written by the watcher and read when the delayed message fires, so the
   * query sent is the text at fire time.
   */
  var searchKey: String? = null
  private var map: GoogleMap? = null
  private var cameraPosition: CameraPosition? = null

  private lateinit var placesClient: PlacesClient

  private lateinit var fusedLocationClient: FusedLocationProviderClient

  // The geographical location where the device is currently located. That is, the last-known
  // location retrieved by the Fused Location Provider.
  private var lastLocation: Location? = null

  /**
   * The one marker on the map; created once by moveToLatLng or onDeviceLocation, which both check
   * for null, and afterwards only moved by onCameraMove.
   */
  private var selectMarker: Marker? = null
  /**
   * Place from the latest reverse geocode; onConfirmClick returns it as is.
   */
  private var selectPlace: SelectPlaceBean? = null
  /**
   * Read from the HIDE_MAP_KEY extra; when true the map is never loaded and the location button
   * stays hidden.
   */
  private var hideMap: Boolean = false
  private var isRequestingLocation: Boolean = false
  private var locationDialog: CommonDialog? = null
  private var permissionDialog: CommonDialog? = null
  /**
   * While true, onResume skips checkLocation; set when the permission dialog flow starts and
   * cleared one second after a grant or denial, so returning from the permission prompt does not
   * restart the check.
   */
  private var ignoreCameraIdle: Boolean = false

  /**
   * Camera target used when no preset position, device location or cached coordinate is available.
   */
  private val DEFAULT_LATLNG = LatLng(52.52, 13.405)

  /**
   * Optional preset from SELECT_POSITION_KEY; onLastLocation parses second as latitude and first
   * as longitude.
   */
  private var defaultPosition: Pair<String, String>? = null

  private var searchAdapter: SearchPlacesAdapter = SearchPlacesAdapter()

  /**
   * Fields asked for when a tapped prediction is resolved; the view model converts the returned
   * Place into a SelectPlaceBean.
   */
  private val placeFields: List<Place.Field> = listOf(
    Place.Field.FORMATTED_ADDRESS,
    Place.Field.ADDRESS_COMPONENTS,
    Place.Field.BUSINESS_STATUS,
    Place.Field.ICON_BACKGROUND_COLOR,
    Place.Field.ICON_MASK_URL,
    Place.Field.ID,
    Place.Field.LOCATION,
    Place.Field.DISPLAY_NAME,
    Place.Field.PHOTO_METADATAS,
    Place.Field.PLUS_CODE,
    Place.Field.TYPES,
    Place.Field.VIEWPORT
  )

  /**
   * Created once in initListener and attached to every autocomplete request, so all queries on
   * this screen share one session.
   */
  private var sessionToken: AutocompleteSessionToken? = null

  private val searchTextWatcher = object : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      // 不需要处理
    }

    override fun afterTextChanged(s: Editable?) {
      // Debounce: the search runs once typing pauses.
      mHandler.removeMessages(SEARCH_MSG_WHAT)
      mHandler.sendEmptyMessageDelayed(SEARCH_MSG_WHAT, SEARCH_DELAY_MS)
      // Assigning after posting still works: the delayed message runs on the same main thread, so
      // it cannot fire before this line.
      searchKey = s.toString()
      LogUtils.d(TAG, "afterTextChanged: searchKey = $searchKey")

    }

    // Switches the results area on whether the field has text: non-empty shows the list over an
    // opaque panel, empty hides it and dims the panel. The footer stays hidden here; only
    // loadPredictions shows it once results arrive.
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      val binding = this@GoogleSelectPlacesActivity.mBinding
      if (!text.isNullOrEmpty()) {
        binding.searchPanel.setBackgroundColor(resources.getColor(R.color.color_010101))
        binding.rvSearch.visibility = View.VISIBLE

        binding.resultLayout.visibility = View.VISIBLE
        binding.resultFooter.visibility = View.GONE

      } else {
        binding.searchPanel.setBackgroundColor(resources.getColor(R.color.color_000000_60))

        binding.rvSearch.visibility = View.GONE

        binding.resultLayout.visibility = View.GONE
        binding.resultFooter.visibility = View.GONE
      }
    }
  }

  /**
   * Built lazily on the main looper so debounced searches run on the UI thread; returning true
   * marks every message as handled.
   */
  private val mHandler: Handler by lazy {
    Handler(Looper.getMainLooper(), object : Handler.Callback {
      override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
          SEARCH_MSG_WHAT -> {
            // Drops the search if the activity is gone or the field was emptied during the delay,
            // e.g. typing "ab" and deleting both letters within 500 ms sends nothing.
            if (!isActivityDestroyed() && !searchKey.isNullOrEmpty()) {
              loadPredictions(searchKey!!)
            }
          }
        }
        return true
      }
    })
  }

  /**
   * Called from initView after the adapter is attached. The session token is created before the
   * text watcher is added, so no query is built without it.
   */
  private fun initSearchListeners() {
    val binding = this.mBinding
    binding.btnMyLocation.setOnClickListener(::onLocateClick)
    binding.btnConfirm.setOnClickListener(::onConfirmClick)
    binding.etSearch.setOnFocusChangeListener(::onSearchFocusChanged)
    binding.ivClear.setOnClickListener(::onClearClick)
    binding.searchPanel.setOnTouchListener(::onSearchTouch)
    binding.maskView.setOnTouchListener(::onTouchBlock)
    sessionToken = AutocompleteSessionToken.newInstance()
    binding.etSearch.addTextChangedListener(searchTextWatcher)
    searchAdapter.setOnItemClickListener(::onSearchItemClick)
  }

  /**
   * Resolves a tapped prediction to full place details and, on success, returns it and closes the
   * screen; on failure the error is only logged and the screen stays open.
   */
  private fun onSearchItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    if (searchAdapter.data.size < position) {
      return
    }
    val bean = searchAdapter.data[position]
    // loadPredictions fills the adapter with AutocompletePrediction objects, so the cast matches
    // what it stores.
    val prediction = bean as AutocompletePrediction
    val placeId = prediction.placeId
    // Specify the fields to return.
    // Construct a request object, passing the place ID and fields array.
    val request = FetchPlaceRequest.newInstance(placeId, placeFields)
    placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
      val place = response.place
      val warpPlace = mViewModel.placeToSelectPlace(place)
      setResultAndFinish(warpPlace)
      LogUtils.d(TAG, "Place found: $place")
    }.addOnFailureListener { exception: Exception ->
      onPlaceNotFound(exception)
    }

  }

  /**
   * Logs a failed place lookup, with the status code when it is an ApiException; nothing is shown
   * to the user.
   */
  private fun onPlaceNotFound(exception: Exception) {
    LogUtils.w(TAG, "Place not found: ${exception.message}")
    if (exception is ApiException) {
      LogUtils.d(TAG, "Place not found: statusCode = ${exception.statusCode}")
    }
  }


  /**
   * Builds a camera update for the last known device location at DEFAULT_ZOOM, or for
   * DEFAULT_LATLNG if no location has been received yet, and hands it to the map.
   */
  private fun onLocateClick(view: View) {
    val loc = lastLocation
    map?.animateCamera(
      CameraUpdateFactory.newLatLngZoom(
        loc?.let { LatLng(it.latitude, it.longitude) } ?: DEFAULT_LATLNG,
        DEFAULT_ZOOM.toFloat()
      )
    )
  }

  /**
   * The button is only made visible by showSelectedAddress once a geocoded place is set.
   */
  private fun onConfirmClick(view: View) {
    setResultAndFinish(selectPlace)
  }

  /**
   * Focus switches between search mode and map-selection mode; losing focus also hides the soft
   * keyboard and restores the location button unless the map is hidden.
   */
  private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
    val binding = mBinding
    if (hasFocus) {
      binding.ivClear.visibility = View.VISIBLE
      binding.selectAddressLayout.visibility = View.GONE
      binding.btnMyLocation.visibility = View.GONE

      binding.searchPanel.visibility = View.VISIBLE
    } else {
      binding.btnMyLocation.visibility = if (!hideMap) View.VISIBLE else View.GONE
      binding.selectAddressLayout.visibility = View.VISIBLE

      binding.searchPanel.visibility = View.GONE

      val inputMethodManager: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }
  }

  /**
   * setText("") fires the watcher, which hides the result list and posts a search that the Handler
   * drops because the key is empty; clearFocus then runs onSearchFocusChanged. Here the location
   * button also requires location services to be on.
   */
  private fun onClearClick(view: View) {
    val binding = mBinding
    binding.ivClear.visibility = View.GONE
    binding.etSearch.setText("")
    binding.etSearch.clearFocus()


    binding.btnMyLocation.visibility =
      if (!hideMap && mViewModel.isLocationEnabled(this)) View.VISIBLE else View.GONE
    binding.selectAddressLayout.visibility = View.VISIBLE

    binding.searchPanel.visibility = View.GONE

    // Hide the keyboard
    val inputMethodManager: InputMethodManager =
      getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
  }

  /**
   * While results are listed, touches on the panel are consumed so they never reach the map; with
   * an empty list a touch drops the field's focus and passes the event on, which returns to map
   * mode.
   */
  private fun onSearchTouch(view: View, motionEvent: MotionEvent): Boolean {
    if (searchAdapter.data.isNotEmpty()) {
      return true
    }

    mBinding.etSearch.clearFocus()
    return false
  }


  private fun onTouchBlock(view: View, motionEvent: MotionEvent): Boolean {
    // Prevent map from being touched.
    return true
  }


  /**
   * Each reverse-geocode result fills the address panel with its first entry; a failed or empty
   * result leaves the previous selection unchanged.
   */
  private fun observeAddress() {
    val resultLiveData = mViewModel.addressLiveData()
    resultLiveData.observe(this) { result ->
      if (result != null && result.isSucceed() && !result.results.isNullOrEmpty()) {
        val addressResult = result.results?.get(0) as AddressResult
        val place = mViewModel.addressToSelectPlace(addressResult)
        showSelectedAddress(place)
      }
    }
  }

  private fun onBackClick(view: View) {
    finish()
  }

  /**
   * Places must be initialised with the key before createClient, and the hideMap extra must be
   * read before the map branch below uses it.
   */
  override fun initView() {
    val binding = this.mBinding

    binding.titleBar
        .showLeftButton()
        .setLeftIcon(R.drawable.ic_place_close)
        .setTitleText(getString(R.string.common_settings_location))
        .setOnLeftClickListener {
          onBackClick(it)
        }

    // Construct a PlacesClient
    Places.initializeWithNewPlacesApiEnabled(applicationContext, mViewModel.mapsApiKey())
    placesClient = Places.createClient(this)

    // Construct a FusedLocationProviderClient.
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)


    hideMap = intent?.getBooleanExtra(HIDE_MAP_KEY, false) ?: false
    // A missing extra, or one that is not a Pair, yields null and no preset position is used.
    defaultPosition = intent?.getSerializableExtra(SELECT_POSITION_KEY) as? Pair<String, String>

    // Build the map.
    if (hideMap) {
      binding.titleBar
          .setTitleRes(R.string.device_dc_general_item_timezone)
      binding.mapContainer.visibility = View.GONE
    } else {
      binding.mapContainer.visibility = View.VISIBLE
      // getMapAsync calls onMapReady later; until then map is null and every map?. call in the
      // location code does nothing.
      val mapFragment = supportFragmentManager.findFragmentById(R.id.fcvMap) as SupportMapFragment?
      mapFragment?.getMapAsync(this)
    }

    val background = ContextCompat.getColorStateList(this, R.color.color_000000_60)
    binding.btnMyLocation.setBackgroundTintList(background)

    // A fully transparent copy of the tint colour, so the button shows no visible ripple.
    val colorWithAlpha = ColorUtils.setAlphaComponent(background!!.defaultColor, 0)
    binding.btnMyLocation.setRippleColor(ColorStateList.valueOf(colorWithAlpha))

    // Stays hidden until setMapMode shows it after the permission check.
    binding.btnMyLocation.visibility = View.GONE


    binding.rvSearch.adapter = searchAdapter
    binding.rvSearch.layoutManager = LinearLayoutManager(this)


    searchAdapter.setEmptyView(R.layout.map_search_palce_list_empty_view)

    binding.rvSearch.addItemDecoration(
      DividerItemDecoration(
        this,
        R.color.color_ffffff_20,
        DensityUtils.dp2px(1),
        DensityUtils.dp2px(25),
        false
      )
    )
    initSearchListeners()
    observeAddress()

    // Without a map, the screen opens straight into search with the keyboard up and the
    // touch-blocking mask removed.
    if (hideMap) {
      binding.etSearch.requestFocus()
      KeyboardUtils.showSoftInput(binding.etSearch)
      binding.maskView.visibility = View.GONE
    }

    // The retry button resends the current field text, gated by a NetworkUtils check in
    // onSearchSubmit.
    binding.retryLayout.btnRetry.setOnClickListener(::onSearchSubmit)
  }

  private fun onSearchSubmit(view: View) {
    if (NetworkUtils.isConnected()) {
      val query = mBinding.etSearch.text.toString()
      loadPredictions(query)
    }
  }


  /**
   * Sends the query with the shared session token. On success the retry layout is hidden and the
   * list replaced with at most M_MAX_PREDICTIONS items, e.g. 8 predictions keep the first 5;
   * failures go to onPredictionError.
   */
  private fun loadPredictions(query: String) {

    val request =
      FindAutocompletePredictionsRequest.builder()
          .setSessionToken(sessionToken)
          .setQuery(query)
          .build()

    placesClient.findAutocompletePredictions(request)
        .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
          setLoadingVisible(false)
          LogUtils.d(TAG, "repose $response")
          // Cleared before the empty check, so an empty response also empties the list and the
          // adapter's empty view appears.
          searchAdapter.data.clear()
          val predictions = response.autocompletePredictions
          val binding = mBinding

          if (predictions.isNullOrEmpty()) {

            binding.resultLayout.visibility = View.GONE
            binding.resultFooter.visibility = View.GONE
          } else {
            val size = predictions.size
            if (size > M_MAX_PREDICTIONS) {
              searchAdapter.data.addAll(predictions.subList(0, M_MAX_PREDICTIONS))
            } else {
              searchAdapter.data.addAll(predictions)
            }
            binding.resultLayout.visibility = View.VISIBLE
            binding.resultFooter.visibility = View.VISIBLE
          }

          predictions.forEach { prediction ->
            LogUtils.i(TAG, prediction.placeId)
            LogUtils.i(TAG, prediction.toString())
          }

          // Needed because the adapter's data list was changed directly, and those changes do not
          // refresh the RecyclerView on their own.
          searchAdapter.notifyDataSetChanged()

        }
        .addOnFailureListener { exception: Exception ->
          onPredictionError(exception)
        }
  }

  /**
   * Every failure shows the retry layout; the branches differ only in what they log.
   */
  private fun onPredictionError(exception: Exception) {
    if (exception is ApiException) {
      LogUtils.w(TAG, "Place not found: ${exception.statusCode} ${exception.statusMessage}")
      if (exception.statusCode == 9010) {

        LogUtils.d(TAG, "loadPredictions: exception.statusCode = ${exception.statusCode}")
        setLoadingVisible(true)

      } else {
        setLoadingVisible(true)
      }
    } else {
      setLoadingVisible(true)
    }
  }

  /**
   * Stores the map, applies the dark style from raw resources, sets UI options and registers the
   * camera listeners; the marker is created later by the location callbacks, not here.
   */
  override fun onMapReady(map: GoogleMap) {
    this.map = map
    map.setMapStyle(
      MapStyleOptions.loadRawResourceStyle(this,
        R.raw.map_style_dark))

    val uiSettings = map.uiSettings
    uiSettings.isZoomControlsEnabled = false
    uiSettings.isCompassEnabled = false
    uiSettings.isMyLocationButtonEnabled = false
    uiSettings.isZoomGesturesEnabled = true
    uiSettings.isScrollGesturesEnabled = true
    uiSettings.isTiltGesturesEnabled = false
    uiSettings.isRotateGesturesEnabled = false

    map.setOnCameraMoveStartedListener { reason -> onCameraMoveStarted(map, reason) }
    map.setOnCameraMoveListener { onCameraMove(map) }
    map.setOnCameraIdleListener(::onCameraIdle)
  }

  /**
   * Only gesture-driven moves are handled: a camera update is built from the current target and
   * zoom and handed back to the map.
   */
  private fun onCameraMoveStarted(map: GoogleMap, reason: Int) {
    if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
      // The user gestured on the map.
      val cameraPosition = map.cameraPosition
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom))
    }
  }

  /**
   * Runs on every camera frame, so the marker follows the centre while the map is dragged.
   */
  private fun onCameraMove(map: GoogleMap) {
    // Keep the marker at the camera center.
    val center = map.cameraPosition.target
    selectMarker?.position = center
  }

  /**
   * When the camera stops, the centred marker's position is reverse-geocoded, and observeAddress
   * shows the result.
   */
  private fun onCameraIdle() {
    LogUtils.d(TAG, "onMapReady: OnCameraIdleListener")
    updateSelectMarker()
  }

  /**
   * Removes the pending debounced search so it cannot fire after destruction.
   */
  override fun onDestroy() {
    mHandler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  /**
   * Reads back the location and camera position that onSaveInstanceState wrote under the same
   * keys.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Restore the last location and camera position.

    savedInstanceState.let {
      lastLocation = it.getParcelable(LOCATION_KEY)
      cameraPosition = it.getParcelable(CAMERA_POSITION_KEY)
    }
  }

  /**
   * Rechecks location on every resume, e.g. after returning from system settings, but only with
   * the map shown, an empty search field and no permission flow running.
   */
  override fun onResume() {
    super.onResume()
    if (!hideMap && !ignoreCameraIdle) {
      val text = mBinding.etSearch.text
      if (text.isNullOrEmpty()) {
        checkLocation()
      }
    }
  }

  /**
   * With location services on, the attempt counter is reset so onDeviceLocation's one retry can
   * happen again; with them off a dialog offers the system settings.
   */
  private fun checkLocation() {
    if (mViewModel.isLocationEnabled(this)) {
      mViewModel.setLocationRequestCount(0)
      checkLocationPermission()
    } else {
      showLocationDialog()
    }
  }

  /**
   * Clears ignoreCameraIdle one second later through the mask view's queue, so later resumes run
   * checkLocation again.
   */
  fun requestLocationDelayed() {
    mBinding.maskView.postDelayed({
      ignoreCameraIdle = false
    },1000)
  }

  /**
   * On grant, the map mode and location UI are set up and the rationale dialog closed; on denial,
   * the mask blocks the map and the view model records the denial. Both paths re-enable the resume
   * check after the delay.
   */
  @SuppressLint("MissingPermission")
  private fun requestLocationPermissions() {
    PermissionUtils.requestLocationPermission(this, object : PermissionCallback {
      override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        LogUtils.d(TAG, "onGranted: requestLocationPermissions")
        setMapMode(2)
        updateLocationUI()
        if (ActivityUtils.isActivityAlive(this@GoogleSelectPlacesActivity)) {
          permissionDialog?.dismiss()
        } else {
          LogUtils.w(TAG, "requestLocationPermission Activity not valid")
        }

        requestLocationDelayed()
      }

      override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        super.onDenied(permissions, never)
        // 被拒绝

        LogUtils.d(TAG, "onDenied: requestLocationPermissions never = $never")
        setMapMode(MODE_DENIED)
        mViewModel.onPermissionDenied()

        requestLocationDelayed()


      }
    })
  }

  /**
   * The activity-bound listener is dropped when the activity stops, so onLastLocation never runs
   * on a stopped screen.
   */
  @SuppressLint("MissingPermission")
  private fun fetchLastLocation() {
    fusedLocationClient.lastLocation.addOnCompleteListener(this) { task: Task<Location> ->
      this.onLastLocation(task)
    }
  }

  /**
   * Counts the attempt, then asks for the last location twice: once for onLastLocation, which
   * places the marker with its fallbacks, and once for onDeviceLocation, which may schedule a
   * retry.
   */
  @SuppressLint("MissingPermission")
  private fun updateLocationUI() {
    mViewModel.setLocationRequestCount(mViewModel.locationRequestCount() + 1)

    try {
      fetchLastLocation()
      val locationResult = fusedLocationClient.lastLocation
      locationResult.addOnCompleteListener(this) { task ->
        this.onDeviceLocation(task)
      }
      map?.isMyLocationEnabled = true
      LogUtils.d(TAG, "updateLocationUI: map?.isMyLocationEnabled = ${map?.isMyLocationEnabled.toString()}")
      // With the map not ready, the map?. read yields null, so a coroutine sets the flag once more
      // after 500 ms.
      if (map?.isMyLocationEnabled == null) {
        lifecycleScope.launch {
          delay(500L)
          map?.isMyLocationEnabled = true
          LogUtils.d(TAG, "updateLocationUI: delay 500 map?.isMyLocationEnabled = ${map?.isMyLocationEnabled.toString()}")
        }
      }

    } catch (e: SecurityException) {
      LogUtils.e("Exception: ${e.message}")
    }

  }

  /**
   * Any value other than MODE_DENIED, such as the 2 callers pass, means the granted layout.
   */
  private fun setMapMode(mode: Int) {
    val binding = mBinding
    if (mode == MODE_DENIED) {
      binding.maskView.visibility = View.VISIBLE
      binding.btnMyLocation.visibility = View.GONE

      binding.selectAddressLayout.visibility = View.GONE
    } else {
      binding.maskView.visibility = View.GONE
      binding.btnMyLocation.visibility = if (!hideMap) View.VISIBLE else View.GONE

      binding.selectAddressLayout.visibility = View.VISIBLE
    }
  }

  /**
   * Granted: set up the map now. Not granted and the view model wants a rationale: show the
   * settings dialog, pause the resume check, and request anyway. Otherwise just request.
   */
  private fun checkLocationPermission() {

    if (PermissionUtils.hasLocationPermission(this)) {

      setMapMode(2)
      updateLocationUI()
      requestLocationDelayed()

    } else if (mViewModel.shouldShowPermissionDialog()) {
      showPermissionDialog()
      ignoreCameraIdle = true
      requestLocationPermissions()
    } else {
      requestLocationPermissions()
    }
  }

  /**
   * Returns if already showing; the dismiss listener clears the field so the next call builds a
   * fresh dialog. The settings button opens the app's permission settings.
   */
  private fun showPermissionDialog() {
    if (permissionDialog?.isShowing == true) return
    permissionDialog =
      CommonDialog.Builder(this)
          .setTitle(R.string.location_unauthorized)
          .setMessage(R.string.location_unauthorized_note)
          .setFirstButton(R.string.button_cancel) { dialog ->
            dialog?.dismiss()
          }
          .setSecondButton(R.string.button_settings) { dialog ->
            dialog?.dismiss()
            PermissionSettings.openSettings(this@GoogleSelectPlacesActivity)
          }
          .build()

    permissionDialog?.run {
      setOnDismissListener {
        permissionDialog = null
      }
      // The dialog is shown only while the activity is still alive.
      if (ActivityUtils.isActivityAlive(this@GoogleSelectPlacesActivity)) {
        show()
      }
    }
  }

  /**
   * locationDialog is never cleared, so isShowing alone prevents duplicates. The first button
   * opens the system location settings, and onResume rechecks on return.
   */
  private fun showLocationDialog() {
    if (locationDialog?.isShowing == true) return
    val locationTipDialog = CommonDialog.Builder(this)
        .setMessage(R.string.device_mh_1_turn_on_location_phone)
        .setFirstButton(R.string.button_set_1) { dialog ->
          locationDialog?.dismiss()
          startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        .setSecondButton(R.string.button_cancel) { dialog ->
          dialog.dismiss()
        }
        .build()

    locationDialog = locationTipDialog
    locationDialog?.show()
  }

  /**
   * Picks where the marker first goes: the intent's preset wins, then the device's last location,
   * then LocationHelper's cached coordinates, then DEFAULT_LATLNG. A failed task goes straight to
   * DEFAULT_LATLNG.
   */
  @SuppressLint("MissingPermission")
  private fun onLastLocation(task: Task<Location>) {
    if (task.isSuccessful) {
      // Set the map's camera position to the current location of the device.
      lastLocation = task.result

      defaultPosition?.run {
        // For example, Pair("120.1", "30.2") gives LatLng(30.2, 120.1).
        val lat = CoordinateUtils.parseDouble(this.second)
        val lng = CoordinateUtils.parseDouble(this.first)
        val latLng = LatLng(lat, lng)
        LogUtils.d(TAG, "defaultSelectPosition $defaultPosition")
        moveToLatLng(latLng)
        return@onLastLocation
      }

      val latLng: LatLng? = if (lastLocation != null) {
        LogUtils.d(TAG, "getDeviceLocation: lastKnownLocation = ${lastLocation}")
        LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
      } else {
        // The cached array is read as latitude at index 0 and longitude at index 1.
        val coordinate = LocationHelper.getInstance().getLastCoordinates()
        if (coordinate != null) {
          LatLng(coordinate[0], coordinate[1])
        } else {
          null
        }
      }

      if (latLng != null) {
        moveToLatLng(latLng)
      } else {
        moveToLatLng(DEFAULT_LATLNG)
      }
    } else {
      lastLocation = null
      LogUtils.d(TAG, "getDeviceLocation: lastKnownLocation = null")
      moveToLatLng(DEFAULT_LATLNG)
    }
  }

  /**
   * Only the first call that finds a ready map creates the marker and moves the camera; later
   * calls do nothing, so whichever callback arrives first sets the start point.
   */
  private fun moveToLatLng(latLng: LatLng) {
    if (selectMarker == null) {
      LogUtils.d(TAG, "move to LatLng $latLng")
      selectMarker = map?.addMarker(MarkerOptions().position(latLng))
      map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM.toFloat()))
    }
  }

  /**
   * Handles the same last-location result as onLastLocation. If it is null on the first attempt
   * (counter 1), updateLocationUI runs again after 2 s; that raises the counter to 2, so there is
   * no further retry.
   */
  @SuppressLint("MissingPermission")
  private fun onDeviceLocation(task: Task<Location>) {
    if (task.isSuccessful) {
      // Set the map's camera position to the current location of the device.
      lastLocation = task.result
      if (lastLocation == null && mViewModel.locationRequestCount() == 1) {
        lifecycleScope.launch {
          delay(2000)
          updateLocationUI()
        }
      }
      lastLocation?.let { loc: Location ->
        LogUtils.d(TAG, "getDeviceLocation: lastKnownLocation = $loc")
        val latLng = LatLng(loc.latitude, loc.longitude)
        if (selectMarker == null) {
          selectMarker = map?.addMarker(MarkerOptions().position(latLng))
          map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM.toFloat()))
        }
      }
    } else {
      lastLocation = null
      LogUtils.d(TAG, "getDeviceLocation: lastKnownLocation = null")
      // On failure only the camera moves to the fallback; no marker is added here.
      map?.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LATLNG, DEFAULT_ZOOM.toFloat()))
    }
  }

  /**
   * Saves only once the map exists, then lets the superclass save the views.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    map?.run {
      outState.putParcelable(CAMERA_POSITION_KEY, this.cameraPosition)
      outState.putParcelable(LOCATION_KEY, lastLocation)
    }

    super.onSaveInstanceState(outState)
  }

  /**
   * Sends "lat,lng", e.g. "30.2,120.1", with the maps key; the answer arrives through the LiveData
   * that observeAddress watches.
   */
  private fun updateSelectMarker() {
    val latLng = selectMarker?.position
    if (latLng != null) {
      lifecycleScope.launch {
        val latLngStr = "${latLng.latitude},${latLng.longitude}"
        mViewModel.reverseGeocode(latLngStr, mViewModel.mapsApiKey())
      }

    } else {
      LogUtils.d(TAG, "onMapReady: curSelectPlace = null")
    }
  }

  /**
   * Stores the place for onConfirmClick; null hides both the address panel and the confirm button.
   */
  private fun showSelectedAddress(address: SelectPlaceBean?) {
    selectPlace = address
    val binding = this.mBinding
    if (address != null) {

      binding.tvMainAddress.text = address.getMainAddress()
      binding.tvSubAddress.text = address.getSubAddress()
      binding.btnConfirm.visibility = View.VISIBLE

      binding.selectAddressLayout.visibility = View.VISIBLE
    } else {

      binding.selectAddressLayout.visibility = View.GONE

      binding.btnConfirm.visibility = View.GONE
    }
  }

  override fun createBinding(): ActivityGoogleSelectPlacesBinding {
    return ActivityGoogleSelectPlacesBinding.inflate(layoutInflater)
  }

  private fun setLoadingVisible(isShow: Boolean) {
    this.mBinding.retryLayout.root.visibility = if (isShow) View.VISIBLE else View.GONE
  }

  /**
   * Always returns RESULT_OK, even when the place is null, under CURRENT_SELECT_PLACE_KEY.
   */
  private fun setResultAndFinish(selectPlaceBean: SelectPlaceBean?) {
    LogUtils.d(TAG, "setResultAndFinish: selectPlaceBean = $selectPlaceBean")
    val intent = Intent()
    intent.putExtra(CURRENT_SELECT_PLACE_KEY, selectPlaceBean)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * Shared constants: zoom, prediction cap, the denied map mode, the saved-state keys, and the
   * intent keys used for input and result.
   */
  companion object {
    const val DEFAULT_ZOOM = 14
    /**
     * Upper limit on predictions shown in the list.
     */
    const val M_MAX_PREDICTIONS = 5
    /**
     * setMapMode value that shows the mask and hides the location controls.
     */
    const val MODE_DENIED = 1

    // Keys for storing activity state.
    const val CAMERA_POSITION_KEY = "camera_position"
    const val LOCATION_KEY = "location"
    const val CURRENT_SELECT_PLACE_KEY = "current_select_place"
    const val HIDE_MAP_KEY = "hideMap"
    const val SELECT_POSITION_KEY = "select_position"

  }
}
