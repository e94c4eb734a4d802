/*
 * Backs the scene detail screen: it fetches a scene through SceneRepository, or builds a blank one
 * when the id is empty, and turns its conditions into ConditionInfo display rows on a background
 * scheduler. It also sends modify, create, delete and try requests. The current scene is held in
 * the sceneInfo LiveData. The update methods change that same object in place, so getScene must
 * have posted a scene first; until the main thread applies that post, sceneInfo.value is null and
 * the updates silently return. Every result reaches the UI through postValue, so any of it may be
 * written from a worker thread.
 */
package com.galrador.automation.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.automation.R
import com.galrador.automation.bean.ConditionInfo
import com.galrador.automation.bean.SceneConditionInfoListBean
import com.galrador.automation.bean.SceneInfo
import com.galrador.automation.bean.conditionProperty.ConditionDeviceProperty
import com.galrador.automation.bean.conditionProperty.ConditionTempProperty
import com.galrador.automation.bean.conditionProperty.ConditionTimeProperty
import com.galrador.automation.bean.conditionProperty.ConditionWeatherProperty
import com.galrador.automation.bean.conditionProperty.EffectiveTimeProperty
import com.galrador.automation.utils.OptEnum
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.FormatUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.helper.DeviceIconHelper
import com.galrador.common.utils.TempCommonUtils
import com.galrador.common.utils.ToastUtil
import com.galrador.dialog.CommonDialog
import com.google.gson.internal.LinkedTreeMap
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import event.AutoFinishEvent
import event.DeviceFinishEvent
import repository.SceneRepository
import text.ConditionTextUtils
import text.DelayText

class AutomationDetailViewModel(app: Application) : BaseLifeViewModel(app) {
    /**
     * Created on first use, so a ViewModel that never makes a request never builds a repository.
     */
    private val repository by lazy { SceneRepository() }

    companion object {
        const val TAG = "AutomationDetail"
    }

    /**
     * The scene being edited; updateCondition, updateAction and updateEffectiveTime mutate the
     * object it holds rather than copying it.
     */
    val sceneInfo = MutableLiveData<SceneInfo>()
    /**
     * Set to true when sceneType is 0 or a condition of type 1 is found in a precondition scene,
     * and by conditionInfoFor only for type 0.
     */
    val isManual = MutableLiveData<Boolean>(false)
    val modifySuccess = MutableLiveData<Boolean>(false)
    val deleteSuccess = MutableLiveData<Boolean>(false)
    val errorMessage = MutableLiveData<String>("")
    val conditionList = MutableLiveData<SceneConditionInfoListBean>()
    /**
     * Holds "0" after a successful try; otherwise it holds the server message or the throwable's
     * message, which may be null.
     */
    val tryResult = MutableLiveData<String>()
    /**
     * Starts at 1 and is overwritten with the scene's own logicalMode every time loadConditions
     * runs.
     */
    val logicalMode = MutableLiveData<Int>(1)

    /**
     * A server rejection goes to errorMessage, while a transport failure only shows a toast and
     * leaves every LiveData untouched.
     */
    fun modifyScene(sceneId: String, bean: SceneInfo) {
        repository.modifyScene(this, sceneId, bean,
            object : ResponseObserver<Any>() {
                override fun onResult(baseResponse: BaseResponse<Any>) {
                    super.onResult(baseResponse)
                    if (baseResponse.isSuccess) {
                        postSuccess()
                        modifySuccess.postValue(true)
                    } else {
                        errorMessage.postValue(baseResponse.message)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.e(TAG, "modifyScene failed $throwable")
                    ToastUtil.show(
                        StringUtils.getString(R.string.common_network_anomaly)
                    )
                }
            })
    }

    /**
     * The callback runs only when the server answers without usable data; a network failure goes
     * to postError instead.
     */
    fun getScene(sceneId: String, callback: (String) -> Unit) {
        // A new scene needs no network call, but conditionList is not posted on this path, so
        // observers of conditionList see nothing until loadConditions is called.
        if (sceneId.isEmpty()) {
            val scene = SceneInfo(
                actions = arrayListOf(),
                conditions = arrayListOf(), conditionType = true,
                effectiveTime = EffectiveTimeProperty(), logicalMode = 1, sceneId = "", sceneType = 1
            )
            sceneInfo.postValue(scene)
            return
        }
        repository.getScene(this, sceneId,
            object : ResponseObserver<SceneInfo>() {
                override fun onResult(baseResponse: BaseResponse<SceneInfo>) {
                    super.onResult(baseResponse)
                    LogUtils.d(TAG, "get SceneInfo  $baseResponse")
                    if (!baseResponse.isSuccess || baseResponse.data == null) {
                        callback.invoke(baseResponse.message)
                    } else {
                        sceneInfo.postValue(baseResponse.data)
                        // The same object just posted is handed to loadConditions, so the rows and
                        // sceneInfo share one instance.
                        loadConditions(baseResponse.data!!)
                        postSuccess()
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.e(TAG, "get SceneInfo failed $throwable")
                    postError()
                }
            })
    }

    /**
     * Builds the row for a type 3 condition. conditionProperty can arrive either as a typed bean
     * or as Gson's untyped map, so it is serialized back to JSON and parsed into
     * ConditionDeviceProperty to reach one shape.
     */
    private fun deviceStatusInfo(condition: SceneInfo.Condition): ConditionInfo {
        LogUtils.d(TAG, "type device status condition $condition")
        val jsonT = GsonUtils.toJson(condition.conditionProperty)
        var deviceStatusBean: ConditionDeviceProperty
        // A comma appears only when the serialized property has at least two fields or elements;
        // an empty object, a single value or null falls through to the blank bean.
        if (jsonT.contains(",")) {
            val jsonDevice = GsonUtils.toJson(condition.conditionProperty)
            deviceStatusBean = GsonUtils.fromJson<ConditionDeviceProperty>(
                jsonDevice,
                ConditionDeviceProperty::class.java
            )
        } else {
            LogUtils.d(TAG, "type device conditionProperty 不是json!!!!")
            deviceStatusBean = ConditionDeviceProperty("", 0, 0, 0, "", "", ",", "")
        }

        val icon = DeviceIconHelper.getDeviceIconRes(
            deviceStatusBean.sn,
            deviceStatusBean.productType,
            deviceStatusBean.model,
        )
        // The name stored in the property wins, and the condition's own deviceName is used only
        // when that is null.
        val deviceName = deviceStatusBean.deviceName ?: condition.deviceName
        val conditionName = condition.conditionName ?: ""
        condition.isPrecondition = 0
        // Writing the typed bean back means later passes and later saves see a
        // ConditionDeviceProperty instead of a map.
        condition.conditionProperty = deviceStatusBean

        // The row type is always 3, whatever type the condition had.
        return ConditionInfo(
            conditionType = 3,
            image = icon,
            desc = conditionName,
            point = deviceName ?: "",
            true,
            condition = condition,
            iconType = 1,
            iconUrl = deviceStatusBean.icon
        )
    }

    /**
     * Builds the row for conditions of type 4 or 6, keeping the incoming conditionType on the row
     * and leaving conditionProperty as it was.
     */
    private fun weatherInfo(condition: SceneInfo.Condition): ConditionInfo {
        LogUtils.d(TAG, "type weather condition $condition")
        val jsonT = GsonUtils.toJson(condition.conditionProperty)
        var weatherBean: ConditionWeatherProperty
        if (jsonT.contains(",")) {
            if (condition.conditionProperty is ConditionWeatherProperty) {
                val conditionWeather = (condition.conditionProperty as ConditionWeatherProperty)
                weatherBean = ConditionWeatherProperty(
                    conditionWeather.forecastLevel,
                    conditionWeather.latitude,
                    conditionWeather.longitude,
                    conditionWeather.position,
                    conditionWeather.weatherType
                )
            } else {
                // Gson's untyped maps store every JSON number as Double, so numeric fields are
                // cast to Double and then turned into Int where the bean needs Int; for example
                // forecastLevel 2.0 becomes 2.
                val map = (condition.conditionProperty as LinkedTreeMap<String, Any>)
                val forecastLevel = map["forecastLevel"] as Double
                val latitude = map["latitude"] as Double
                val longitude = map["longitude"] as Double
                val position = map["position"] as String
                val weatherType = map["weatherType"] as Double
                weatherBean = ConditionWeatherProperty(
                    forecastLevel.toInt(),
                    latitude,
                    longitude,
                    position,
                    weatherType.toInt()
                )
            }
        } else {
            LogUtils.d(TAG, "type weather conditionProperty 不是json!!!!")
            // The fallback weatherType 1 is not in the list below, so this path always shows the
            // generic heavy weather text.
            weatherBean = ConditionWeatherProperty(0, 0.0, 0.0, "", 1)
        }
        LogUtils.d(TAG, "type Weather  $weatherBean")
        val forecastLevel = weatherBean.forecastLevel
        // Only types 90, 10, 20, 30 and 40 get a "name,level" description. The level text is
        // chosen from that type's own array using forecastLevel, so for type 10 with level 2 the
        // level wording comes from the type 10 array.
        var conditionName = when (weatherBean.weatherType) {
            90, 10, 20, 30, 40 -> {
                val weatherName = ConditionTextUtils.getWeatherName(weatherBean.weatherType)
                val arrStr = ConditionTextUtils.getLevelArray(weatherBean.weatherType)
                val levelUnit = ConditionTextUtils.getLevelText(forecastLevel, arrStr)
                "$weatherName,$levelUnit"
            }

            else -> StringUtils.getString(R.string.automation_condition_weather_heavy_weather_status)
        }
        condition.isPrecondition = 0
        return ConditionInfo(
            conditionType = condition.conditionType,
            image = R.drawable.auto_ic_weather,
            desc = conditionName,
            point = weatherBean.position ?: "未知位置",
            true,
            condition = condition,
            iconType = 1
        )
    }

    /**
     * Builds the row for a type 2 condition and marks it as a precondition, which is the flag
     * hasPrecondition later looks for.
     */
    private fun timeInfo(condition: SceneInfo.Condition): ConditionInfo {
        LogUtils.d(TAG, "type time conditionProperty ${condition.conditionProperty}")
        var timeBean: ConditionTimeProperty
        val jsonT = GsonUtils.toJson(condition.conditionProperty)

        if (jsonT.contains(",")) {
            val json = GsonUtils.toJson(condition.conditionProperty)
            timeBean = GsonUtils.fromJson<ConditionTimeProperty>(
                json,
                ConditionTimeProperty::class.java
            )
        } else {
            LogUtils.d(TAG, "type time conditionProperty 不是json!!!!")
            timeBean =
                ConditionTimeProperty(1, false, "", "")
        }

        // For types 2 and 3 the schedule text comes from repeatDay, so it is copied into cron
        // before any text is derived.
        if (timeBean.type == 2 || timeBean.type == 3) {
            timeBean.cron = timeBean.repeatDay
        }
        LogUtils.d(TAG, "type time $timeBean")
        // When cron is still null, a fixed default expression drives both the time text and the
        // repeat text.
        val timeCron = timeBean.cron ?: "0 0 5 ? * MON-FRI"
        val timeNum = ConditionTextUtils.getTimeText(timeCron)
        // A non-repeating condition shows the fixed "once" string and does not parse the cron for
        // its repeat text.
        val repeatText = if (!timeBean.repeat) {
            StringUtils.getString(R.string.Automation_time_repeat_once)
        } else {
            ConditionTextUtils.getRepeatText(timeCron)
        }
        val place: String?
        val timeAndCountDown: String
        // Types 2 and 3 show a delay built from delayMinute, with DelayText told whether the type
        // is 2, plus the stored position. Other types show "time, repeat" with an empty location.
        if (timeBean.type == 3 || timeBean.type == 2) {
            place = timeBean.position
            timeAndCountDown =
                DelayText.getDelayText(timeBean.type == 2, timeBean.delayMinute)
        } else {
            timeAndCountDown = "$timeNum, $repeatText"
            place = ""
        }
        LogUtils.d(TAG, "type time: $timeAndCountDown")
        condition.isPrecondition = 1
        return ConditionInfo(
            conditionType = 2,
            image = R.drawable.auto_ic_time,
            desc = timeAndCountDown,
            point = place,
            true,
            condition = condition,
            iconType = 1
        )
    }

    /**
     * Builds the row for a type 5 condition, reading either a typed ConditionTempProperty or
     * Gson's untyped map, where opt and tempUnit arrive as Double and value arrives as String.
     */
    private fun tempInfo(condition: SceneInfo.Condition): ConditionInfo {
        LogUtils.d(TAG, "type temp condition $condition")
        val jsonT = GsonUtils.toJson(condition.conditionProperty)
        var temp: ConditionTempProperty
        if (jsonT.contains(",")) {

            if (condition.conditionProperty is ConditionTempProperty) {
                val conditionProperty = (condition.conditionProperty as ConditionTempProperty)
                temp = ConditionTempProperty(
                    latitude = conditionProperty.latitude,
                    longitude = conditionProperty.longitude,
                    opt = conditionProperty.opt,
                    position = conditionProperty.position,
                    tempUnit = conditionProperty.tempUnit,
                    value = conditionProperty.value,
                )
            } else {
                val map = (condition.conditionProperty as LinkedTreeMap<String, Any>)
                val latitude = map["latitude"] as Double
                val longitude = map["longitude"] as Double
                val opt = map["opt"] as Double
                val position = map["position"] as String
                val tempUnit = map["tempUnit"] as Double
                val value = map["value"] as String
                temp = ConditionTempProperty(
                    latitude,
                    longitude,
                    opt.toInt(),
                    position,
                    tempUnit.toInt(),
                    value
                )
            }
        } else {
            LogUtils.d(TAG, "type temp conditionProperty 不是json!!!!")
            temp = ConditionTempProperty(
                0.0, 0.0, 0,
                "", 0, ""
            )
        }
        LogUtils.d(TAG, "type temp  $temp")

        // A null or non-numeric value leaves both parts of the converted pair null, and the two
        // strings below then fall back to empty.
        val temperatureValue = temp.value?.toDoubleOrNull()?.let {
            TempCommonUtils.convertTemp(it)
        }
        val tempUnit = TempCommonUtils.getTempUnit()
        val lowTemp = temperatureValue?.first ?: ""
        val highTempStr = temperatureValue?.second ?: ""
        val conditionName =
            if (temp.opt == OptEnum.gt.ordinal) {
                // For any unit other than "1", the first element of the converted pair is shown
                // with the Fahrenheit unit string; for "1", the raw value is rounded and the
                // pair's second element is appended to it instead.
                if (tempUnit != "1") {
                    formatFahrenheit(
                        lowTemp,
                        StringUtils.getString(R.string.automation_outdoor_temperature_above)
                    )
                } else temp.value?.let {
                    formatTempValue(
                        it,
                        highTempStr,
                        StringUtils.getString(R.string.automation_outdoor_temperature_above)
                    )
                }
            } else {
                if (tempUnit != "1") {
                    formatFahrenheit(
                        lowTemp,
                        StringUtils.getString(R.string.automation_outdoor_temperature_under)
                    )
                } else temp.value?.let {
                    formatTempValue(
                        it,
                        highTempStr, StringUtils.getString(R.string.automation_outdoor_temperature_under)
                    )
                }
            }
        condition.isPrecondition = 0
        return ConditionInfo(
            conditionType = 5,
            image = R.drawable.auto_ic_weather,
            desc = conditionName,
            point = temp.position ?: "未知位置",
            true,
            condition = condition,
            iconType = 1
        )
    }

    // 格式化温度值
    private fun formatTempValue(
        temp: String,
        highTemp: String,
        formatString: String
    ): String {
        val formatNumber = temp.toDoubleOrNull()

        // The parsed number is passed to FormatUtils.formatNumber with 0 as its second argument
        // before being joined to highTemp.
        val number = formatNumber?.let { FormatUtils.formatNumber(it, 0) }
        return formatNumber?.let {
            number?.let {
                formatWithUnit(
                    formatString,
                    it,
                    highTemp
                )
            }
        } ?: ""
    }

    /**
     * Value and unit are joined with no space and passed as one argument, so the format string
     * receives a single combined value.
     */
    private fun formatWithUnit(format: String, value: String, unit: String): String {
        return StringUtils.format(format, value + unit)
    }

    private fun formatFahrenheit(temp: String, content: String): String {
        LogUtils.i(TAG, "temp:$temp")
        return formatWithUnit(content, temp, StringUtils.getString(R.string.unit_fah))
    }

    /**
     * Builds the full row list inside Observable.create on the scheduler given to subscribeOn,
     * which is why every LiveData write here uses postValue. Rows come in a fixed order: manual
     * rows, then time rows, then the logical mode row, then device, weather and temperature rows.
     */
    fun loadConditions(sceneInfo: SceneInfo) {
        Observable.create<SceneConditionInfoListBean> { emitter ->
            val action = sceneInfo.conditions
            val conditionInfoList = mutableListOf<ConditionInfo>()
            val logicalMode = sceneInfo.logicalMode
            // With no conditions the list stays empty, but logicalMode and the bean are still
            // posted below.
            if (action.isNotEmpty()) {
                isManual.postValue(sceneInfo.sceneType == 0)
                // A manual scene gets only the manual row; none of its other conditions are turned
                // into rows.
                if (sceneInfo.sceneType == 0) {
                    addManualItem(conditionInfoList, action )
                } else {
                    // Type 1 and type 2 conditions get rows only on this path; in the loop further
                    // down they reach the else branch and are just logged.
                    if (hasPrecondition(action )) {
                        action.forEach { condition ->
                            if (condition.conditionType == 1) {
                                isManual.postValue(true)
                                addManualItem(conditionInfoList, action )
                            }
                        }
                        // With three or more conditions the logical mode row follows the time
                        // rows. For example, one time precondition and two device conditions give:
                        // time row, logical row, then two device rows.
                        if (action.size >= 3) {
                            action.forEach { condition ->
                                if (condition.conditionType == 2) {
                                    conditionInfoList.add(timeInfo(condition))
                                }
                            }
                            addLogicalModeItem(conditionInfoList, logicalMode)
                        } else {
                            action.forEach { condition ->
                                if (condition.conditionType == 2) {
                                    conditionInfoList.add(timeInfo(condition))
                                }
                            }
                        }

                    } else {
                        // Without a precondition, two or more conditions put the logical mode row
                        // first, ahead of all condition rows.
                        if (action.size >= 2) {
                            addLogicalModeItem(conditionInfoList, logicalMode)
                        }
                    }
                    action.forEach { condition ->
                        when (condition.conditionType) {
                            3 -> {
                                conditionInfoList.add(deviceStatusInfo(condition)
                                )
                            }

                            4, 6 -> {
                                conditionInfoList.add(weatherInfo(condition)
                                )
                            }

                            5 -> {
                                conditionInfoList.add(tempInfo(condition)
                                )
                            }
                            else -> {
                                LogUtils.d(TAG, "conditionType: ${condition.conditionType}")
                            }
                        }
                    }
                }
            }
            this@AutomationDetailViewModel.logicalMode.postValue(sceneInfo.logicalMode)
            // Only one value is emitted and onComplete is not called, so onNext is the only
            // callback that carries data.
            emitter.onNext(SceneConditionInfoListBean(conditionInfoList, sceneInfo))
        }.subscribeOn(Schedulers.io())
            .to(RxLife.to(this@AutomationDetailViewModel)).subscribe(object : Observer<SceneConditionInfoListBean> {
                override fun onSubscribe(d: Disposable) {
                    LogUtils.d(TAG, "-----onSubscribe")
                }

                override fun onNext(t: SceneConditionInfoListBean) {
                    LogUtils.d(TAG, "-----onNext")
                    this@AutomationDetailViewModel.conditionList.postValue(t)
                }

                // An exception while building rows, such as a failed cast on a property map, ends
                // up here and is only logged, so conditionList keeps its previous value.
                override fun onError(e: Throwable) {
                    LogUtils.e(TAG, "onError: $e")
                }

                override fun onComplete() {
                    LogUtils.d(TAG, "-----onComplete")
                }
            })
    }

    /**
     * A logicalMode of 2 shows the "arbitrarily" text, and any other value shows "all"; the row
     * has type 0, no image, iconType 2 and no condition.
     */
    private fun addLogicalModeItem(
        conditionInfoList: MutableList<ConditionInfo>,
        logicalMode: Int
    ) {
        val logicalText = if (logicalMode == 2) {
            StringUtils.getString(R.string.automation_condition_arbitrarily)
        } else {
            StringUtils.getString(R.string.automation_condition_all)
        }
        conditionInfoList.add(
            ConditionInfo(
                conditionType = 0,
                image = 0,
                desc = logicalText,
                point = "",
                true,
                condition = null,
                iconType = 2
            )
        )
    }

    /**
     * The row is attached to action[0], the first condition in the list, which need not be the
     * type 1 one; callers only pass lists already checked to be non-empty.
     */
    private fun addManualItem(
        conditionInfoList: MutableList<ConditionInfo>,
        action: List<SceneInfo.Condition>
    ) {
        conditionInfoList.add(
            ConditionInfo(
                conditionType = 1,
                image = R.drawable.auto_ic_play,
                desc = StringUtils.getString(R.string.automation_manual_execution),
                point = "",
                false,
                condition = action[0],
                iconType = 1
            )
        )
    }

    /**
     * Returns true as soon as any condition has isPrecondition equal to 1, and false for an empty
     * list.
     */
    private fun hasPrecondition(conditionList: List<SceneInfo.Condition>): Boolean {
        conditionList.forEach { condition ->
            if (condition.isPrecondition == 1) {
                return true
            }
        }
        return false
    }

    /**
     * An index that is negative or past the end, such as -1, appends the item; any other index
     * replaces the condition at that index.
     */
    fun updateCondition(event: DeviceFinishEvent) {
        val sceneInfoValue = sceneInfo.value ?: return
        if (event.index < 0 || event.index >= sceneInfoValue.conditions.size) {
            sceneInfoValue.conditions.add(event.item)
        } else {
            sceneInfoValue.conditions[event.index] = event.item
        }
        // The scene type is taken from the edited item, so an item of type 0 turns the whole scene
        // manual for the rebuild that follows.
        sceneInfoValue.sceneType = event.item.conditionType
        LogUtils.d(TAG, "updateConditionConfig: ${event.item}")
        // The rows are rebuilt from the mutated object, but sceneInfo itself is not re-posted
        // here.
        loadConditions(sceneInfoValue)
    }

    /**
     * Uses the same index rule as updateCondition and re-posts sceneInfo, but does not rebuild the
     * condition rows.
     */
    fun updateAction(event: AutoFinishEvent) {
        val sceneInfoValue = sceneInfo.value ?: return
        if (event.index < 0 || event.index >= sceneInfoValue.actions.size) {
            sceneInfoValue.actions.add(event.item)
        } else {
            sceneInfoValue.actions[event.index] = event.item
        }
        sceneInfo.postValue(sceneInfoValue)
    }

    /**
     * Does nothing when no scene has been set yet.
     */
    fun updateEffectiveTime(effectiveTimeProperty: EffectiveTimeProperty) {
        sceneInfo.value?.let {
            it.effectiveTime = effectiveTimeProperty
            sceneInfo.postValue(it)
        }
    }


    fun showDialog(context: Context?, errorString: String) {
        CommonDialog.Builder(context).setMessage(errorString)
            .setPositiveButton(R.string.button_got_it) { dialog ->
                dialog.dismiss()
            }.build().show()
    }

    /**
     * The context is used only to show the dialog, which appears for both a server rejection and
     * a transport failure; deleteSuccess changes only on success.
     */
    fun deleteScene(context: Context?, sceneId: String) {
        repository.deleteScene(this, sceneId,
            object : ResponseObserver<Any>() {
                override fun onResult(baseResponse: BaseResponse<Any>) {
                    super.onResult(baseResponse)
                    if (baseResponse.isSuccess) {
                        postSuccess()
                        deleteSuccess.postValue(true)
                    } else {
                        showDialog(context, baseResponse.message)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.e(TAG, "deleteScene failed $throwable")
                    showDialog(context, StringUtils.getString(R.string.common_network_anomaly))
                }
            })

    }

    /**
     * Success sets modifySuccess, the same flag modifyScene uses, so observers cannot tell a
     * create from a modify. A server rejection is shown as a toast instead of going to
     * errorMessage.
     */
    fun createScene(bean: SceneInfo) {
        repository.createScene(this, bean,
            object : ResponseObserver<Any>() {
                override fun onResult(baseResponse: BaseResponse<Any>) {
                    super.onResult(baseResponse)
                    if (baseResponse.isSuccess) {
                        postSuccess()
                        modifySuccess.postValue(true)
                    } else {
                        ToastUtil.show(baseResponse.message)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.e(TAG, "createSceneInfo failed $throwable")
                    ToastUtil.show(
                        StringUtils.getString(R.string.common_network_anomaly)
                    )
                }
            })

    }

    /**
     * Builds one row for a single condition without rebuilding the list. A type 0 condition sets
     * isManual to true and falls to the else branch, so it gets the manual row. Unknown types get
     * that row too, and their isPrecondition is left unchanged.
     */
    fun conditionInfoFor(event: SceneInfo.Condition): ConditionInfo {
        isManual.postValue(event.conditionType == 0)
        return when (event.conditionType) {
            1 -> {
                event.isPrecondition = 1
                ConditionInfo(
                    conditionType = 1,
                    image = R.drawable.auto_ic_play,
                    desc = StringUtils.getString(R.string.automation_manual_execution),
                    point = "",
                    false,
                    condition = event,
                    iconType = 1
                )
            }

            2 -> timeInfo(event)

            3 -> deviceStatusInfo(event)

            4, 6 -> weatherInfo(
                event
            )

            5 -> tempInfo(event)

            else -> ConditionInfo(
                conditionType = 1,
                image = R.drawable.auto_ic_play,
                desc = StringUtils.getString(R.string.automation_manual_execution),
                point = "",
                false,
                condition = event,
                iconType = 1
            )
        }
    }

    /**
     * A success is reported as the string "0" in tryResult, so observers must compare against that
     * value to tell success from a message.
     */
    fun tryScene(bean: SceneInfo) {
        repository.tryScene(this, bean,
            object : ResponseObserver<Any>() {
                override fun onResult(baseResponse: BaseResponse<Any>) {
                    super.onResult(baseResponse)
                    if (baseResponse.isSuccess) {
                        postSuccess()
                        tryResult.postValue("0")
                    } else {
                        tryResult.postValue(baseResponse.message)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.e(TAG, "tryScene failed $throwable")
                    tryResult.postValue(throwable?.message)
                }
            })
    }


}
