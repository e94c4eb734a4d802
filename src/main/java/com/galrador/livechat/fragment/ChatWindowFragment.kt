/*
 * Hosts the live-chat web page inside a fragment by building a bridge-enabled web view and handing
 * it to AgentWeb to load the chat URL. onCreateView reads the preload flag and picks the chrome
 * client first. It then builds the web view at once, or first copies offline files and builds it
 * afterwards through AsyncRunner. After the build, a main-looper Handler that routes messages 1001
 * and 1002 to handleMessage is passed to MainJsbFun, and a "setRight" bridge handler shows or
 * hides the host activity's right title view. Closing goes through a confirm dialog that calls the
 * page's "closeChat" handler, and lifecycle callbacks forward pause, resume and destroy to
 * AgentWeb.
 */
package com.galrador.livechat.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import cm.BridgeWebView
import cm.JsCallback
import cm.WebViewFactory

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.utils.AsyncRunner
import com.galrador.base.utils.FileUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.config.AppUrlConfig
import com.galrador.common.jsb.MainJsbFun
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.OfflineConfig
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.WebUtils
import com.galrador.dialog.CommonDialog
import com.galrador.livechat.LiveChatActivity
import com.galrador.livechat.R
import com.galrador.livechat.client.ChatChromeClient
import com.galrador.livechat.client.ChatWebViewClient
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import de.BackHandler

import config.AppConfig

import java.io.File

import org.json.JSONException
import org.json.JSONObject

class ChatWindowFragment : Fragment(), BackHandler {

  companion object {
    const val TAG = "ChatWindowFragment"
    const val ARG_SOURCE = "source"
    const val ARG_PRODUCTION = "production"
    const val ARG_IS_PRELOAD = "isPreload"

    /**
     * Packs the arguments read back in onCreateView and initWebView; isPreload defaults to false,
     * and a null source or production later becomes an empty string.
     */
    fun newInstance(source: String?, production: String?, isPreload: Boolean = false): Fragment {
      val fragment = ChatWindowFragment()
      val args = Bundle()
      args.putString(ARG_SOURCE, source)
      args.putString(ARG_PRODUCTION, production)
      args.putBoolean(ARG_IS_PRELOAD, isPreload)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
   */
  private lateinit var mActivity: FragmentActivity
  /**
   * Stays null until initWebView runs, which on the offline path is only after the file copy
   * reports back, so a retry click before then loads nothing.
   */
  var webEngine: BridgeWebView? = null
  private var errorView: View? = null
  private var agentWeb: AgentWeb? = null
  private var closeDialog: Dialog? = null
  /**
   * Chooses the chrome client, the web view client, the URL variant, and whether message 1002
   * removes this fragment.
   */
  private var isPreload = false
  private var handler: Handler? = null

  private var jsbHandler: MainJsbFun? = null
  /**
   * Must be assigned before initWebView runs, because initWebView passes it to AgentWeb.
   */
  private lateinit var webChromeClient: WebChromeClient

  /**
   * A preloaded page gets a plain WebChromeClient, so it needs no activity-bound client.
   */
  private fun createChromeClient(): WebChromeClient {
    return if (isPreload) {
      WebChromeClient()
    } else {
      ChatChromeClient(mActivity)
    }
  }

  // 1001: chat was closed; 1002: remove the fragment if it was only preloaded
  private fun handleMessage(msg: Message): Boolean {
    // Every message is reported as handled, including codes other than 1001 and 1002.
    when (msg.what) {
      1001 -> {
        onCloseChat()
      }

      1002 -> {
        if (isPreload) {
          closeFragment()
        }
      }
    }
    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    mActivity = requireActivity()
    val view = LayoutInflater.from(context)
      .inflate(R.layout.chat_fragment_main, container, false)
    val webContainer: ViewGroup = view.findViewById(R.id.webContainer)
    // This has to come before createChromeClient and initWebViewWithOffline, since both read
    // isPreload.
    isPreload = arguments?.getBoolean(ARG_IS_PRELOAD) ?: false
    webChromeClient = createChromeClient()
    initWebViewWithOffline(webContainer)

    errorView = view.findViewById(R.id.icNetworkError)
    errorView?.findViewById<View>(R.id.tv_error_refresh)
      ?.setOnClickListener { v: View -> onRetryClick(v) }

    LogUtils.d(
      TAG,
      "onCreateView ${arguments?.get(ARG_SOURCE)}, ${arguments?.get(ARG_PRODUCTION)}"
    )
    return view
  }

  private fun onOfflineInitResult(container: ViewGroup, resultCode: Int, errorMsg: String?) {
    LogUtils.d(TAG, "initWebView operateResult: $resultCode, errorMsg: $errorMsg")
    // The result code is only logged, so the web view is built whether the copy succeeded or
    // failed; the build is posted through AsyncRunner instead of running inside the callback.
    AsyncRunner.post { initWebViewDeferred(container) }
  }

  private fun initWebViewDeferred(container: ViewGroup) {
    if (!isAdded || view == null) {
      return
    }
    initWebView(container)
  }

  private fun onRetryClick(v: View) {
    // The page reloads only when the network is up, and the error view is hidden right after the
    // load is issued.
    if (NetworkUtils2.isNetworkAvailable()) {
      webEngine?.loadUrl(getChatUrl())
      hideErrorView()
    } else {
      ToastUtil.showToast(R.string.common_network_anomaly)
    }
  }

  private fun handleSetRightBridge(data: String?, function: JsCallback) {
    val resultJson = JSONObject()
    try {
      // The page is always answered with code "0" before the payload is applied, so it sees
      // success even when handleSetRight rejects the payload; null data becomes "", which
      // handleSetRight logs and ignores.
      resultJson.put("code", "0")
    } catch (e: JSONException) {
      LogUtils.error(TAG, "commonRegister setRight error: ${ThrowableUtils.getStackTrace(e)}")
    }
    function.respond(resultJson.toString())
    handleSetRight(data ?: "")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The starting error-view state depends only on connectivity at view creation, not on whether
    // the page loads.
    if (!NetworkUtils2.isNetworkAvailable()) {
      showErrorView()
    } else {
      hideErrorView()
    }
  }

  private fun showErrorView() {
    errorView?.visibility = View.VISIBLE
  }

  private fun hideErrorView() {
    errorView?.visibility = View.GONE
  }

  override fun onCloseRequested() {
    showCloseDialog()
    TrackingHelper.track("d365_support", "close")
  }

  private fun notifyCloseChat() {
    webEngine?.callHandler(
      "closeChat",
      ""
    ) { data: String? -> logAppMessage(data) }
  }

  private fun logAppMessage(data: String?) {
    LogUtils.d(TAG, "app msg $data")
  }

  private fun getChatUrl(): String {
    // Pro builds use the pro chat path, and the preload flag is passed on to the URL lookup; the
    // !! below throws if the lookup returns null.
    val url = if (AppConfig.isPro()) {
      AppUrlConfig.getInstance().getUrl("live-chat-pro?type=pro", isPreload)
    } else {
      AppUrlConfig.getInstance().getUrl("live-chat?type=app", isPreload)
    }
    LogUtils.d(TAG, "online remoteUrl =  url: $url")
    return url!!
  }

  private fun createWebViewClient(remoteUrl: String): WebViewClient {
    // Falls back to a plain WebViewClient when webEngine is null; initWebView calls this only
    // after creating webEngine.
    return webEngine?.let { ChatWebViewClient(isPreload, it, remoteUrl) } ?: WebViewClient()
  }

  private fun handleSetRight(json: String) {
    // The activity's views are touched only when it is still alive, which guards bridge calls that
    // arrive late.
    if (!ActivityUtils.isActivityAlive(activity)) {
      LogUtils.error(TAG, "handleH5SetRightCallback activity not alive")
      return
    }
    if (TextUtils.isEmpty(json)) {
      LogUtils.error(TAG, "handleH5SetRightCallback json empty")
      return
    }
    try {
      val obj = JSONObject(json)
      // optBoolean yields false when "show" is missing or not a boolean, so {} hides the view and
      // {"show":true} shows it.
      val showIvWebCancel = obj.optBoolean("show")
      LogUtils.d(TAG, "handleH5SetRightCallback showIvWebCancel: $showIvWebCancel")
      val rightView = activity?.findViewById<View>(R.id.tvRight)
      rightView?.visibility = if (showIvWebCancel) View.VISIBLE else View.GONE
      LogUtils.d(TAG, "handleH5SetRightCallback show: $showIvWebCancel")
    } catch (e: JSONException) {
      LogUtils.error(TAG, "handleH5SetRightCallback error: ${ThrowableUtils.getStackTrace(e)}")
    }
  }

  private fun initHandler() {
    handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
      this.handleMessage(msg)
    })
  }

  private fun initWebViewWithOffline(container: ViewGroup) {
    if (!OfflineConfig.isOfflineEnabled()) {
      LogUtils.d(TAG, "initWebView opened offlineWebViewPage")
      initWebView(container)
    } else {
      val toOfflineDir = File(WebUtils.offlineDirPath())
      val fromOfflineFile = File(WebUtils.offlineIndexPath())

      // If either the offline index file or the target directory is missing, the copy is skipped
      // and the view is built straight away.
      if (!fromOfflineFile.exists() || !toOfflineDir.exists()) {
        initWebView(container)
      } else {
        FileUtils.copyOfflineFiles(
          toOfflineDir,
          fromOfflineFile,
          "offline_www"
        ) { operateResult, errorMsg ->
          onOfflineInitResult(container, operateResult, errorMsg)
        }
      }
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun initWebView(container: ViewGroup) {
    webEngine = WebViewFactory.create(mActivity)
    webEngine?.settings?.javaScriptEnabled = true
    webEngine?.settings?.let {
      WebUtils.configureSettings(it, "")
    }
    (webEngine?.view as? WebView)?.let {
      val url = getChatUrl()
      agentWeb = AgentWeb.with(this)
        .setAgentWebParent(container, FrameLayout.LayoutParams(-1, -1))
        .useDefaultIndicator()
        .setWebChromeClient(webChromeClient)
        .setWebViewClient(createWebViewClient(url))
        .setWebView(it)
        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
        .createAgentWeb().ready()
        .go(url)
    } ?: run {
      webEngine?.view?.let {
        container.addView(it)
      }
    }

    // The handler is created before MainJsbFun so the bridge receives a non-null handler.
    initHandler()

    val production = arguments?.getString(ARG_PRODUCTION) ?: ""
    val source = arguments?.getString(ARG_SOURCE) ?: ""
    // Production and source reach the bridge as extra data, with empty strings when the arguments
    // lack them.
    val extraData: HashMap<String, Any> = HashMap()
    extraData.put("production", production)
    extraData.put("source", source)
    webEngine?.let {
      jsbHandler = MainJsbFun(it, handler, extraData)
    }
    jsbHandler?.setUrlResolver(WebUrlResolver())
    jsbHandler?.start()

    registerSetRightBridge()
  }

  private fun registerSetRightBridge() {
    webEngine?.registerHandler(
      "setRight"
    ) { data: String?, function: JsCallback ->
      handleSetRightBridge(
        data,
        function
      )
    }
  }

  private fun showCloseDialog() {
    // The dialog is built once and reused on later close requests.
    if (closeDialog == null) {
      closeDialog = CommonDialog.Builder(mActivity)
        .setTitle(R.string.contact_customer_support_close_chat_pop_title)
        .setDescription(R.string.contact_customer_support_close_chat_pop_description)
        .setNegativeButton(R.string.button_cancel) { dialog: CommonDialog ->
          onCloseCancelled(dialog)
        }
        .setPositiveButton(
          R.string.contact_customer_support_close_chat_pop_button_close
        ) { dialog: CommonDialog -> onCloseConfirmed(dialog) }
        .build()
    }
    // Keeps a repeated close request from showing the same dialog twice.
    if (closeDialog == null || !closeDialog!!.isShowing) {
      closeDialog?.show()
    }
  }

  private fun onCloseConfirmed(dialog: CommonDialog) {
    TrackingHelper.track("d365_support", "close_confirm")
    // Confirming only asks the page to close the chat; this fragment stays in place.
    notifyCloseChat()
    dialog.dismiss()
  }

  private fun onCloseCancelled(dialog: CommonDialog) {
    TrackingHelper.track("d365_support", "close_cancel")
    dialog.dismiss()
  }

  private fun onCloseChat() {
    // Only a LiveChatActivity host gets its close text updated.
    if (mActivity is LiveChatActivity) {
      val closeChatText =
        StringUtils.getString(R.string.contact_customer_support_close_chat_pop_button_close)
      (mActivity as LiveChatActivity?)?.setCloseChatText(closeChatText)
    }
    EFEventTrackManager.getInstance()
      .startPageTrack(
        "d365_support",
        null
      )
    errorView?.visibility = View.GONE
  }

  private fun closeFragment() {
    LogUtils.d(TAG, "closeFragment")
    // commitAllowingStateLoss lets the removal go through even after state has been saved, at the
    // cost of it being lost on restore.
    mActivity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops pending messages so handleMessage cannot run on a destroyed fragment.
    handler?.removeCallbacksAndMessages(null)
    agentWeb?.getWebLifeCycle()?.onDestroy()
    jsbHandler?.release()
  }

  override fun onPause() {
    super.onPause()
    agentWeb?.getWebLifeCycle()?.onPause()
  }

  override fun onResume() {
    super.onResume()
    agentWeb?.getWebLifeCycle()?.onResume()
  }

  override fun onStop() {
    super.onStop()
    EFEventTrackManager.getInstance()
      .stopPageTrack(
        "d365_support"
      )
    // Dismissing on stop keeps the dialog from outliving the visible screen.
    closeDialog?.dismiss()
  }

  override fun onBackPressed(): Boolean {
    LogUtils.d(TAG, "back event")
    // Returning false leaves the back event unconsumed for the host to handle.
    return false
  }
}
