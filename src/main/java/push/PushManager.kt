/*
 * The app's side of push (JPush). setup starts the push service and names this phone after the
 * signed-in user (alias = user id), after which JPushReceiver uploads the phone's registration id
 * with uploadRegistrationId. An arriving notification counts as unread until one is opened (the Me
 * tab's message dot reads unreadCount); opening one resets the count and goes where its extras point
 * ("path" an ARouter route, "url" a web page, else the app's home screen). A custom (in-app)
 * message is shown as a notification on the region's channel that opens the home screen.
 */
package push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import api.ApiManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.RegionUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.iot.IotMainActivity
import org.json.JSONObject

object PushManager {
    private const val TAG = "PushManager"
    const val KEY_UNREAD_COUNT = "push_unread_count"
    private const val ALIAS_SEQUENCE = 1

    /** Starts push and, when a user is signed in, sets the alias so the registration id is uploaded. */
    @JvmStatic
    fun setup() {
        val app = AppContext.getApp()
        JPushInterface.setDebugMode(false)
        JPushInterface.init(app)
        val userId = UserInfoStore.getUserId()
        if (userId.isNotEmpty()) {
            JPushInterface.setAlias(app, ALIAS_SEQUENCE, userId)
        }
    }

    /** Unread notifications since one was last opened. */
    @JvmStatic
    fun unreadCount(): Int = SpUtils.getInstance().getInt(KEY_UNREAD_COUNT)

    @JvmStatic
    fun handleNotificationArrived(context: Context, extras: String?) {
        val count = unreadCount() + 1
        SpUtils.getInstance().put(KEY_UNREAD_COUNT, count)
        LogUtils.d(TAG, "handleNotificationArrived unread: $count, extras: $extras")
    }

    @JvmStatic
    fun handleNotificationOpened(extras: String?, context: Context) {
        SpUtils.getInstance().put(KEY_UNREAD_COUNT, 0)
        val json = try {
            JSONObject(extras ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        val path = json.optString("path")
        val url = json.optString("url")
        when {
            path.isNotEmpty() -> ARouter.getInstance().build(path).navigation(context)
            url.isNotEmpty() -> context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            else -> context.startActivity(Intent(context, IotMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Shows an in-app message as a notification; tapping it opens the app with the extras. */
    @SuppressLint("NotificationPermission")
    @JvmStatic
    fun showMessage(context: Context, title: String?, message: String?, extra: String) {
        val channel = RegionUtils.getNotificationChannelName()
        val open = Intent(context, IotMainActivity::class.java)
            .putExtra("push_extras", extra)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = PendingIntent.getActivity(context, extra.hashCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = Notification.Builder(context, channel)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(extra.hashCode(), notification)
    }

    /** Registers the phone's push id with the cloud for the signed-in user. */
    @JvmStatic
    fun uploadRegistrationId(registrationId: String, type: String) {
        val body = ApiManager.buildMapBody(linkedMapOf("registrationId" to registrationId, "type" to type))
        ApiManager.getApi().uploadRegistrationId(body)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe({ response ->
                LogUtils.d(TAG, "uploadRegistrationId: ${response.code} ${response.message}")
            }, { error ->
                LogUtils.e(TAG, "uploadRegistrationId error: ${error.message}")
            })
    }
}
