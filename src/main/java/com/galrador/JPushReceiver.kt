/*
 * Receives JPush SDK callbacks and routes them. Arriving notifications and custom messages go to
 * PushManager to be handled or shown. Opening a notification clears the app's notifications and
 * badge before PushManager handles its extras. Alias results store and upload the registration ID,
 * while vendor token commands and the remaining events are only logged. Every override except
 * onCommandResult also calls the superclass implementation.
 */
package com.galrador

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.PrefsManager
import events.NotifyArrivedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import push.PushManager

class JPushReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageDismiss(context: Context, notificationMessage: NotificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage)
        LogUtils.info(TAG, "onNotifyMessageDismiss: $notificationMessage")
    }


    override fun onInAppMessageClick(context: Context, notificationMessage: NotificationMessage) {
        super.onInAppMessageClick(context, notificationMessage)
        LogUtils.info(TAG, "onInAppMessageClick: $notificationMessage")
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        // The registration ID is logged at error level, and only when the SDK supplies one.
        if (registrationId != null) {
            Log.e("JIGUANG-JPushReceiver", registrationId)
        }
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        super.onMultiActionClicked(context, intent)
        LogUtils.info(TAG, "onMultiActionClicked: $intent")
    }

    /**
     * 收通知到通知栏
     */
    override fun onNotifyMessageArrived(context: Context, notificationMessage: NotificationMessage) {
        LogUtils.info(TAG, "onNotifyMessageArrived: $notificationMessage")
        super.onNotifyMessageArrived(context, notificationMessage)
        try {
            // Exceptions from the steps in this block, including extras that fail to parse as
            // JSON, are caught and only logged, so nothing propagates out of the callback.
            PushManager.handleNotificationArrived(context, notificationMessage.notificationExtras)

            EventBus.getDefault().post(NotifyArrivedEvent())

            JSONObject(notificationMessage.notificationExtras)

        } catch (e: Exception) {
            LogUtils.info(TAG, "onNotifyMessageArrived error: ${e.message}")
        }
    }

    /**
     * 收自定义消息
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        LogUtils.info(TAG, "onMessage")
        super.onMessage(context, customMessage)

        val extra = customMessage.extra
        try {
            // The extra string must be non-null here, because the !! throws if the message carries
            // no extras.
            PushManager.showMessage(context, customMessage.title, customMessage.message, extra!!)

        } catch (e: Exception) {
            LogUtils.info(TAG, "onMessage error: ${e.message}")
        }
    }

    /**
     * 通知点击事件 可以拿到这次message中的额外字段
     */
    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage)
        LogUtils.info(TAG, "onNotifyMessageOpened: $notificationMessage")
        val extra = notificationMessage.notificationExtras
        // as? yields null rather than throwing if the service is unavailable, and the ?. then
        // skips the cancel.
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Opening any one notification removes every notification this app has showing and resets
        // the launcher badge to 0 before PushManager sees the extras.
        nm?.cancelAll()
        JPushInterface.setBadgeNumber(context, 0)
        PushManager.handleNotificationOpened(extra, context)
    }

    /**
     * 获取到设备token
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        LogUtils.info(TAG, "[onCommandResult]$cmdMessage")
        // Only command code 10000 is handled. Its extra Bundle carries a vendor token under
        // "token" and an integer platform code under "platform".
        if (cmdMessage.cmd == 10000) {
            val bundle = cmdMessage.extra
            if (bundle != null) {
                val manufacturerToken = bundle.getString("token")
                val platform = bundle.getInt("platform")
                // The label is only used for the log line. For example, 5 maps to VIVO, while 7 or
                // a missing key falls to unkown, because getInt returns 0 for a missing key.
                val platformName = when (platform) {
                    1 -> "小米"
                    2 -> "华为"
                    3 -> "魅族"
                    4 -> "OPPO"
                    5 -> "VIVO"
                    6 -> "ASUS"
                    8 -> "FCM"
                    else -> "unkown"
                }
                LogUtils.info(TAG, "获取到${platformName}的 token:$manufacturerToken")
            }
        }
    }

    /**
     * 别名操作结果
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        // 6002 is a timeout: the same alias is set again after 6 s.
        if (jPushMessage.errorCode == 6002) {
            val app = context.applicationContext
            Handler(Looper.getMainLooper()).postDelayed({
                JPushInterface.setAlias(app, jPushMessage.sequence, jPushMessage.alias)
            }, 6000)
        }
        // Whatever the alias outcome, the current registration ID is re-read, saved under
        // jpush_reg_id and uploaded with the type argument "1". A null ID throws at the !! before
        // the upload.
        val id = JPushInterface.getRegistrationID(context)
        LogUtils.info(TAG, "registrationID:$id - ${jPushMessage.alias}")
        PrefsManager.getInstance().putString("jpush_reg_id", id)
        PushManager.uploadRegistrationId(id!!, "1")
    }

    companion object {
        private const val TAG = "JIGUANG-JPushReceiver"
    }
}
