/*
 * Lets the user pick or type the backend base URL stored under the SpUtils key "service_host".
 * Preset buttons go through applyIp, which stores the chosen URL and calls
 * ServiceHostHelper.onHostChanged only when it differs from the stored one. The typed field goes
 * through onModifyIpClicked, which stores any http or https URL without that notice. The
 * constructor keeps the stored value as savedIp, and the confirm handler compares it with the
 * value stored at that moment. On a change, the confirm handler clears UserInfoStore and
 * disconnects the MqttClient before passing the click on. setOnClickListener needs onViewCreated
 * to have bound confirmButton.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.base.utils.SpUtils;
import com.galrador.common.R;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.utils.ServiceHostHelper;
import com.galrador.common.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class IPSetPopup extends BasePopupWindow {

    public static final String TAG = "IPSetPopup";

    public EditText ipEditText;
    public Button confirmButton;
    public TextView currentIpView;
    public String savedIp;

    public IPSetPopup(Context context) {
        super(context);
        setContentView(R.layout.login_ip_set_layout);
        // Snapshot taken when the popup is built. It is empty if no host was stored, and an empty
        // snapshot makes confirm skip the change handling.
        savedIp = SpUtils.getInstance().getString("service_host", "");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        ipEditText = findViewById(R.id.set_ip);
        confirmButton = findViewById(R.id.confirm);
        currentIpView = findViewById(R.id.tvCurrentIp);
        // When no host is stored, the label shows a preset URL; that fallback is only displayed,
        // never written.
        currentIpView.setText(SpUtils.getInstance().getString("service_host", "https://api-uat2.backend.example"));
        bindIpButtons();
        findViewById(R.id.modify_ip).setOnClickListener(this::onModifyIpClicked);
    }

    public final void bindIpButtons() {
        findViewById(R.id.tvOverseaIp).setOnClickListener(this::onOverseaIpClicked);
        findViewById(R.id.tvOverseaEUIp).setOnClickListener(this::onOverseaEuIpClicked);
        findViewById(R.id.tvChinaIp).setOnClickListener(this::onChinaIpClicked);
        findViewById(R.id.tvFactoryIp).setOnClickListener(this::onFactoryIpClicked);
        findViewById(R.id.tvDevIp).setOnClickListener(this::onDevIpClicked);
        findViewById(R.id.tvAppDebugIp).setOnClickListener(this::onAppDebugIpClicked);
        findViewById(R.id.tvAppTestIp).setOnClickListener(this::onAppTestIpClicked);
        findViewById(R.id.tvIotTestIp).setOnClickListener(this::onIotTestIpClicked);
        findViewById(R.id.tvDeviceTestIp).setOnClickListener(this::onDeviceTestIpClicked);
        findViewById(R.id.tvPressureTest).setOnClickListener(this::onPressureTestClicked);
        findViewById(R.id.tvChinaUatIp).setOnClickListener(this::onChinaUatIpClicked);
        findViewById(R.id.tvOverseasUat).setOnClickListener(this::onOverseasUatClicked);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Wraps the caller's listener so the host change check always runs before it.
        confirmButton.setOnClickListener(clicked -> onConfirmClicked(listener, clicked));
    }

    private void onModifyIpClicked(View clicked) {
        String inputIp = ipEditText.getText().toString();
        // Only strings that URLUtil accepts as http or https URLs get through. Anything else,
        // including empty input, shows a toast and changes nothing.
        if (!URLUtil.isHttpUrl(inputIp) && !URLUtil.isHttpsUrl(inputIp)) {
            ToastUtil.show("请输入正确IP");
            return;
        }

        // Unlike applyIp, this path never calls ServiceHostHelper.onHostChanged, even when the
        // value changes.
        SpUtils.getInstance().remove("service_host");
        SpUtils.getInstance().putString("service_host", inputIp);
        // Reads the stored value back so the label shows what was actually saved.
        currentIpView.setText(SpUtils.getInstance().getString("service_host", "https://api-uat2.backend.example"));
    }

    public final void onOverseaIpClicked(View clicked) {
        applyIp("https://api-a.backend.example", "https://api-sit.backend.example");
    }

    public final void onPressureTestClicked(View clicked) {
        applyIp("https://api-pts.backend.example", "https://api-sit.backend.example");
    }

    public final void onChinaUatIpClicked(View clicked) {
        applyIp("https://api-uat2.backend.example", "https://api-sit.backend.example");
    }

    public final void onOverseasUatClicked(View clicked) {
        applyIp("https://api-uat-aws.backend.example", "https://api-sit.backend.example");
    }

    public final void onOverseaEuIpClicked(View clicked) {
        applyIp("https://api-e.backend.example", "https://api-sit.backend.example");
    }

    public final void onChinaIpClicked(View clicked) {
        applyIp("https://api-cn.backend.example", "https://api-sit.backend.example");
    }

    public final void onFactoryIpClicked(View clicked) {
        applyIp("https://api-factory.backend.example", "https://api-sit.backend.example");
    }

    public final void onDevIpClicked(View clicked) {
        applyIp("https://api-dev.backend.example", "https://api-debug.backend.example");
    }

    public final void onAppDebugIpClicked(View clicked) {
        applyIp("https://api-debug.backend.example", "https://api-uat2.backend.example");
    }

    public final void onAppTestIpClicked(View clicked) {
        applyIp("https://api-sit.backend.example", "https://api-uat2.backend.example");
    }

    public final void onIotTestIpClicked(View clicked) {
        applyIp("https://iot-api-sit2.backend.example", "https://api-sit.backend.example");
    }

    public final void onDeviceTestIpClicked(View clicked) {
        applyIp("https://iot-api-sit3.backend.example", "https://api-sit.backend.example");
    }

    /**
     * Each preset handler passes its own URL plus a fallback that the label uses only if the
     * read-back is missing. For example, onDevIpClicked stores the dev URL, and since that URL was
     * just written, the label shows it rather than the debug fallback.
     */
    public final void applyIp(String selectedIp, String defaultIp) {
        String currentIp = SpUtils.getInstance().getString("service_host");
        // Notify only when the stored host actually changes
        if (!TextUtils.equals(currentIp, selectedIp)) {
            ServiceHostHelper.onHostChanged();
        }
        // Written even when unchanged; the comparison above only decides whether the notice is
        // sent.
        SpUtils.getInstance().putString("service_host", selectedIp);
        currentIpView.setText(SpUtils.getInstance().getString("service_host", defaultIp));
    }

    public final void onConfirmClicked(View.OnClickListener listener, View clicked) {
        String selectedIp = SpUtils.getInstance().getString("service_host", "https://api-sit.backend.example");
        // Runs only when a host was stored at construction and the current one differs, so a popup
        // opened with no stored host never clears user info or disconnects.
        if (!TextUtils.isEmpty(savedIp) && !savedIp.equals(selectedIp)) {
            Log.d(TAG, "changeIp: oldIp = " + savedIp + " newIp = " + selectedIp);
            UserInfoStore.INSTANCE.clear();
            com.galrador.corebiz.mqtt.MqttClient.getInstance().disconnect();
        }
        // The caller's listener runs in every case, whether or not the host changed.
        listener.onClick(clicked);
    }
}
