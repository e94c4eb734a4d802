/*
 * Confirms a QR-code login after the user accepts the agreements. Ticking the check icon enables
 * the confirm button. Confirming reads the "qrLoginInfo" argument, checks it and the network,
 * shows a loading dialog and hands the string to ScanLoginViewModel.confirmLogin. Observers
 * registered in initViews hide that dialog and then either show an error dialog that finishes the
 * activity or call the listener. Both dialogs are dismissed on pause.
 */
package com.galrador.iot.ui.fragment

import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import events.LoginFinishEvent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.R
import com.galrador.base.BaseLifeActivity
import com.galrador.base.BaseLifeFragment
import com.galrador.common.config.AppUrlConfig
import com.galrador.databinding.ConformLoginFragmentBinding
import com.galrador.dialog.CommonDialog
import com.galrador.iot.ui.activity.ScanLoginActivity
import com.galrador.iot.ui.viewmodel.ScanLoginViewModel
import org.greenrobot.eventbus.EventBus
import navigation.DeviceNavigator

class ConformLoginFragment : BaseLifeFragment<ConformLoginFragmentBinding, ScanLoginViewModel>() {

    /**
     * The only agreement state. It is mirrored into the confirm button on every toggle, so the
     * button's state before the first tap comes from the layout.
     */
    private var isAgreed = false
    /**
     * Replaced on every error, and the previous dialog is dismissed first so only one is shown.
     */
    private var errorDialog: CommonDialog? = null
    /**
     * Created lazily on the first confirm and reused after that.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Set by the host. If it is null, a successful login only hides the loading dialog.
     */
    var listener:ConfirmListener?=null
    override fun getViewBinding(): ConformLoginFragmentBinding = ConformLoginFragmentBinding.inflate(layoutInflater)

    override fun initViews() {
        mViewDataBinding?.let { binding ->
            binding.toolbar.setupDefault()
            binding.toolbar.setOnBackClickListener(View.OnClickListener { (context as? BaseLifeActivity<*, *>)?.finish() })
            setupAgreementText(binding.tvProtocol)
            binding.ivCheck.setOnClickListener {
                // For example, the first tap turns false into true, enables the button and shows
                // the checked icon, and a second tap reverses all three.
                isAgreed = !isAgreed
                val drawable = if (isAgreed) context?.getDrawable(R.drawable.ic_scan_login_check) else context?.getDrawable(R.drawable.ic_scan_login_uncheck)
                binding.btnConfirm.isEnabled = isAgreed
                binding.ivCheck.setImageDrawable(drawable)
            }

            binding.btnConfirm.setOnClickListener {
                // A missing argument, a non-String value (through as?) or an empty string all end
                // in the same invalid-code toast.
                val qr = arguments?.get(ScanLoginActivity.EXTRA_QR_LOGIN_INFO) as? String
                if (qr != null) {
                    if (!TextUtils.isEmpty(qr)) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.device_mt_initialize_sign_up_phone_network_error_prompt_description)
                        } else {
                            // The dialog is shown before the request so that either observer can
                            // hide it when a result arrives.
                            showLoadingDialog()
                            mViewModel.confirmLogin(qr)
                        }
                    } else {
                        ToastUtils.showShort(StringUtils.getString(R.string.device_dc_scan_popup_invalid))
                    }
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.device_dc_scan_popup_invalid))
                }
            }
        }

        // Runs after the click listeners are set, so the observers are in place before any confirm
        // can trigger a result.
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Only dismisses the dialogs. The references are kept, so the loading dialog is reused
        // later.
        errorDialog?.dismiss()
        loadingDialog?.dismiss()
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_text_loading, null)
            loadingDialog = Dialog(requireContext(), R.style.CustomProgressDialog)
            // The back key cancels it, but touching outside does not.
            loadingDialog?.setCancelable(true)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setContentView(view, LinearLayout.LayoutParams(-1, -1))
        }
        // Shown only when it is not already showing and ActivityUtils.isActivityAlive(context) returns true.
        if (loadingDialog?.isShowing == false && ActivityUtils.isActivityAlive(context)) {
            loadingDialog?.show()
        }

    }

    private fun hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        loadingDialog?.let {
            it.dismiss()
        }
    }

    private fun observeViewModel() {
        mViewModel.getLoginError().observe(this) { errorMessage ->
            hideLoadingDialog()
            errorDialog?.dismiss()
            errorDialog = CommonDialog.Builder(context)
                .setIcon(R.drawable.ic_login_error)
                .setMessage(errorMessage)
                .setPositiveButton(context?.getString(R.string.button_ok)) { dialog ->
                    dialog?.dismiss()
                    (context as? ScanLoginActivity)?.finish()
                    // Once the activity is finished, a new LoginFinishEvent is passed to
                    // EventBus.getDefault().post.
                    EventBus.getDefault().post(LoginFinishEvent())
                }
                .create()
            errorDialog?.setCanceledOnTouchOutside(false)
            errorDialog?.show()
        }

        mViewModel.getLoginSuccess().observe(this) {
            hideLoadingDialog()
            // A false value only hides the loading dialog and does not notify anyone.
            if (it){
                listener?.onLoginSucceeded()
            }
        }
    }

    /**
     * Builds the agree prefix followed by three tappable segments joined by " & ". Each segment
     * opens its own URL, with its label as the page title.
     */
    fun setupAgreementText(tv: TextView) {
        SpanUtils.with(tv)
            .append(getString( R.string.device_user_signup_agree))
            .append( StringUtils.getString(R.string.device_user_signup_ua))
            .setClickSpan(ColorUtils.getColor(R.color.color_ffffff_65), true) { view ->
                ClickUtils.applySingleDebouncing(view) {
                    DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getUserAgreementUrl(), StringUtils.getString(R.string.device_user_signup_ua), true)
                }
            }
            .append(" & ")
            .setForegroundColor(ColorUtils.getColor(R.color.color_ffffff_65))
            .append( StringUtils.getString(R.string.device_user_signup_pp))
            .setClickSpan(ColorUtils.getColor(R.color.color_99999), true) { view ->
                ClickUtils.applySingleDebouncing(view) {
                    DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getUserPrivacyUrl(), StringUtils.getString(R.string.device_user_signup_pp), true)
                }
            }
            .append(" & ")
            .setForegroundColor(ColorUtils.getColor(R.color.color_99999))
            .append(StringUtils.getString(R.string.eco_iot_privacy_policy))
            .setClickSpan(ColorUtils.getColor(R.color.color_ffffff_65), true) { view ->
                ClickUtils.applySingleDebouncing(view) {
                    DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getPrivacyPolicyUrl(), StringUtils.getString(R.string.eco_iot_privacy_policy), true)
                }
            }
            .create()
    }

    interface ConfirmListener{
        fun onLoginSucceeded()
    }
}
