/*
 * Fragment that shows and changes a device's AC output settings: the output voltage (display
 * only), the 50/60 Hz output frequency and the xboost switch. onCreateView inflates the layout,
 * binds views, builds the three dialogs and then calls initView. initView reads the current
 * inverter status, fills the widgets and installs click handlers. Every change is sent through
 * DeviceConfigFactory's device config. Switching xboost on, and switching to 50 Hz when the
 * language is en-US, first goes through a confirm dialog whose buttons apply or undo the change.
 */
package com.galrador.mainappchs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseFragment;
import com.galrador.mainappchs.bean.InvInfoBean;
import com.galrador.mainappchs.eventBean.ControlFragmentEvent;
import com.galrador.mainappchs.eventBean.RefreshDeviceinfoEvent;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.global.ModuleType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.DeviceInfoUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.github.iielse.switchbutton.SwitchView;
import com.orhanobut.dialogplus.DialogPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ACSettingFragment extends BaseFragment {


    private static final String TAG = ACSettingFragment.class.getCanonicalName();

    @BindView(R.id.iv_back_fuctionitem)
    ImageView ivBackFuctionitem;
    @BindView(R.id.rb_ac60)
    RadioButton rbAc60;
    @BindView(R.id.rb_ac50)
    RadioButton rbAc50;
    /**
     * Root of the inflated layout; initView looks up the title bar inside it, so it must be set
     * before initView runs.
     */
    private View view;
    private TextView tv_title;
    /**
     * Confirm dialog shown before switching to 50 Hz; only its confirm button sends the change.
     */
    private DialogPlus ac_Dialog;
    private RelativeLayout ll_ac_title;
    @BindView(R.id.iv_xboostquestion)
    ImageView ivXboostquestion;
    @BindView(R.id.tv_ac_voltage)
    TextView tvAcVoltage;
    @BindView(R.id.sb_xboosts)
    SwitchView sbXboosts;
    @BindView(R.id.tv_xboost)
    TextView tvXboost;

    /**
     * Buttons of the xboost confirm dialog; they are reassigned each time initXboostConfirmDialog
     * rebuilds that dialog.
     */
    private Button bt_gdialog_confirm, bt_gdialog_cancel;
    private DialogPlus xboostDialog;
    private DialogPlus xboostQuestionDialog;


    /**
     * Binding runs before the dialogs are built, so the dialog handlers find sbXboosts and the
     * radio buttons already bound when they are clicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_ac_setting, container, false);
        ButterKnife.bind(this, view);
        initDialog();
        initXboostConfirmDialog();
        initXboostQuestionDialog();
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Unregisters from the default EventBus, which stops onDeviceRefresh from being delivered.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only logs the xboost value from the new status; the widgets keep the values that initView
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(RefreshDeviceinfoEvent refreshBottomEnergy) {
        LogUtils.d("onDeviceRefresh" + refreshBottomEnergy.getStatusInfoBean().getInv().getXboost());
    }


    /**
     * The cancel handler inverts the switch, undoing the open state that made the switch handler
     * show this dialog. The confirm handler sends the switch's current state, which is ENABLE_ON
     * whenever the dialog was reached from that handler.
     */
    private void initXboostConfirmDialog() {
        xboostDialog = DialogManager.getInstance(BaseApplication.getInstance()).createGeneralConfirmDialog
                (R.layout.dialog_question, getContext(), getString(R.string.suretoswitch),
                        getString(R.string.xboost_hint), getString(R.string.xboostwarm));
        LogUtils.d(TAG, "initXboostConfirmDialog", xboostDialog.toString());
        bt_gdialog_confirm = (Button) xboostDialog.findViewById(R.id.bt_gdialog_confirm);
        bt_gdialog_cancel = (Button) xboostDialog.findViewById(R.id.bt_gdialog_cancel);
        bt_gdialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xboostDialog.dismiss();
                sbXboosts.setOpened(!sbXboosts.isOpened());
                LogUtils.d(TAG, "initXboostConfirmDialog", "unselected");

            }
        });

        bt_gdialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xboostDialog.dismiss();

                DeviceConfigFactory.getInstance(getActivity()).getmDeviceConfig().
                        setACXbootsEnable(sbXboosts.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                LogUtils.d(TAG, "initXboostConfirmDialog", "selected");

            }
        });


    }

    /**
     * Question dialog built with empty title and texts, and shown by onViewClicked.
     */
    private void initXboostQuestionDialog() {
        xboostQuestionDialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(getContext(), "", "", "");
    }

    /**
     * If the status has no inverter block, voltage, frequency and xboost stay 0. The screen then
     * shows 0 V, selects 60 Hz and leaves xboost off.
     */
    private void initView() {
        ll_ac_title = view.findViewById(R.id.ll_ft_title);
        ImageView iv_back = ll_ac_title.findViewById(R.id.iv_back_fuctionitem);
        tv_title = ll_ac_title.findViewById(R.id.tv_module_title);
        int cfg_out_vol = 0;
        int cfg_out_fq = 0;
        int xboost = 0;
        if (CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv() != null) {
            // The stored value is divided by 1000 and truncated to an int, so 230000 shows as 230.
            cfg_out_vol = (int) (CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getInv_cfg_out_vol() / 1000);
            cfg_out_fq = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getInv_cfg_out_freq();
            xboost = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getXboost();
            // Delta-series products report their AC settings in the cfg_ac_* fields instead, so
            // those values replace the ones read above.
            if (DeviceInfoUtils.IsDeltaSeries(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType())) {
                cfg_out_vol = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getCfg_ac_out_voltage() / 1000;
                cfg_out_fq = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getCfg_ac_out_freq();
                xboost = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv().getCfg_ac_xboost();

            }
            tvAcVoltage.setText(String.format(getString(R.string.value_voltage), cfg_out_vol + ""));

        }
        // Runs whether or not an inverter block was found, so the text is set even in the
        // zero-default case.
        tvAcVoltage.setText(String.format(getString(R.string.value_voltage), cfg_out_vol + ""));
        // Frequency code 2 (or unset) selects 60 Hz, anything else 50 Hz
        if (cfg_out_fq == DeviceConstants.HZ_60 || cfg_out_fq == 0) {
            rbAc60.setSelected(true);
            rbAc50.setSelected(false);
        } else {
            rbAc60.setSelected(false);
            rbAc50.setSelected(true);

        }
        // The switch opens only when xboost equals ENABLE_ON; any other value shows it closed.
        sbXboosts.setOpened(xboost == DeviceConstants.ENABLE_ON ? true : false);
        // Tapping the title bar posts a ControlFragmentEvent for ModuleType.AC on the default bus;
        // this fragment does nothing else on that tap.
        ll_ac_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, TAG);
                EventBus.getDefault().post(new ControlFragmentEvent(0, ModuleType.AC));
            }
        });
        // isOpened() is read when the click is handled. If it reports closed, ENABLE_OFF is sent
        // at once. If it reports open, the confirm dialog decides between sending ENABLE_ON and
        // reverting.
        sbXboosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sbXboosts.isOpened()) {
                    DeviceConfigFactory.getInstance(getActivity()).getmDeviceConfig().
                            setACXbootsEnable(sbXboosts.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                } else {
                    xboostDialog.show();
                }
            }
        });

        // Frequency choice is tracked with setSelected rather than the checked state. The early
        // return keeps a tap on an already selected 60 Hz button from resending HZ_60.
        rbAc60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.d("rbAc60");
                if (rbAc60.isSelected()) {
                    return;
                }
                rbAc50.setSelected(false);
                rbAc60.setSelected(true);

                DeviceConfigFactory.getInstance(getActivity()).getmDeviceConfig().
                        setAC_FQ(DeviceConstants.HZ_60);
            }
        });

        // With language en-US the switch waits for ac_Dialog's confirm; any other language selects
        // 50 Hz and sends HZ_50 at once. There is no already-selected check here, so repeated taps
        // resend HZ_50.
        rbAc50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("en-US".equals(OkhttpManager.getInstance(getContext()).getLangType())) {
                    ac_Dialog.show();
                } else {
                    rbAc50.setSelected(true);
                    rbAc60.setSelected(false);
                    DeviceConfigFactory.getInstance(getActivity()).getmDeviceConfig().
                            setAC_FQ(DeviceConstants.HZ_50);
                }
            }
        });


    }


    /**
     * The confirm handler sets the same selection and sends the same HZ_50 value as the non-en-US
     * path in initView.
     */
    private void initDialog() {
        ac_Dialog = DialogManager.getInstance(BaseApplication.getInstance()).createGeneralConfirmDialog
                (R.layout.dialog_question, getContext(), getString(R.string.suretoswitch),
                        getString(R.string.ac_change_warm), "");
        Button bt_gdialog_confirm = (Button) ac_Dialog.findViewById(R.id.bt_gdialog_confirm);
        Button bt_gdialog_cancel = (Button) ac_Dialog.findViewById(R.id.bt_gdialog_cancel);


        bt_gdialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac_Dialog.dismiss();
                rbAc50.setSelected(true);
                rbAc60.setSelected(false);

                DeviceConfigFactory.getInstance(getActivity()).getmDeviceConfig().
                        setAC_FQ(DeviceConstants.HZ_50);
            }
        });

    }


    /**
     * Rebuilds the xboost confirm dialog and its button handlers, then shows the question dialog;
     * the binding class wires this to the question icon.
     */
    @OnClick(R.id.iv_xboostquestion)
    public void onViewClicked() {
        initXboostConfirmDialog();
        xboostQuestionDialog.show();
    }
}
