/*
 * The binding of act_timer_strategy_setting.xml (the scheduled-task editor): its views, with the
 * TimerStrategyViewModel's dates, charge power and port choices bound to them; the frequency
 * shows the date range (every day, weekly, monthly) or the one date (once), the week days (weekly)
 * or the month days (monthly), and the action the ports (0) or the channels.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.ui.viewmodel.TimerStrategyViewModel;
import com.galrador.smartpanel.widget.BcSettingItemView;
import com.galrador.smartpanel.widget.SelectWeekView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Nothing runs through the data-binding pass; setViewModel wires LiveData observers straight to
 * the views, and the two port checkboxes write back, giving two-way port selection.
 */
public class ActTimerStrategySettingBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvType;
    public final TextView tvTypeGuide;
    public final TextView tvFrequencyDate;
    public final TextView tvStart;
    public final TextView tvEnd;
    public final TextView tvOnceDate;
    public final SelectWeekView selectWeek;
    public final RecyclerView rvDay;
    public final RecyclerView rvTimer;
    public final View rlDeltaPro;
    public final ImageView ivEditThenTip;
    public final View viewPort1;
    public final View viewPort2;
    public final TextView tvPort1;
    public final TextView tvPort2;
    public final CheckBox cbPort1;
    public final CheckBox cbPort2;
    public final BcSettingItemView slCharging;
    public final BcSettingItemView carCharge;
    public final TextView tvChannelCount;
    public final CheckedTextView cbSelectAll;
    public final RecyclerView rvChannel;
    public final TextView tvDown;
    /**
     * These three rows are kept private and are toggled only by the frequency and action observers
     * in setViewModel.
     */
    private final View range;
    private final View ports;
    private final View channels;

    public ActTimerStrategySettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvType = root.findViewById(R.id.tv_type);
        tvTypeGuide = root.findViewById(R.id.tv_type_guide);
        tvFrequencyDate = root.findViewById(R.id.tv_frequency_date);
        tvStart = root.findViewById(R.id.tv_start);
        tvEnd = root.findViewById(R.id.tv_end);
        tvOnceDate = root.findViewById(R.id.tv_once_date);
        selectWeek = root.findViewById(R.id.select_week);
        rvDay = root.findViewById(R.id.rv_day);
        rvTimer = root.findViewById(R.id.rv_timer);
        rlDeltaPro = root.findViewById(R.id.rl_delta_pro);
        ivEditThenTip = root.findViewById(R.id.ivEditThenTip);
        viewPort1 = root.findViewById(R.id.view_port1);
        viewPort2 = root.findViewById(R.id.view_port2);
        tvPort1 = root.findViewById(R.id.tv_port1);
        tvPort2 = root.findViewById(R.id.tv_port2);
        cbPort1 = root.findViewById(R.id.cb_port1);
        cbPort2 = root.findViewById(R.id.cb_port2);
        slCharging = root.findViewById(R.id.slCharging);
        carCharge = root.findViewById(R.id.car_charge);
        tvChannelCount = root.findViewById(R.id.tv_channel_count);
        cbSelectAll = root.findViewById(R.id.cb_select_all);
        rvChannel = root.findViewById(R.id.rv_channel);
        tvDown = root.findViewById(R.id.tv_down);
        range = root.findViewById(R.id.ll_range);
        ports = root.findViewById(R.id.ll_ports);
        channels = root.findViewById(R.id.ll_channels);
    }

    /**
     * Call after setLifecycleOwner: with no owner, or a null model, it returns without wiring
     * anything and the views stay as inflated.
     */
    public void setViewModel(TimerStrategyViewModel viewModel) {
        LifecycleOwner owner = getLifecycleOwner();
        if (viewModel == null || owner == null) {
            return;
        }
        // One formatter is shared by the three date observers; LiveData calls them on the main
        // thread, so it is never used from two threads. Locale.US keeps the digits ASCII whatever
        // the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        viewModel.startDate.observe(owner, date -> tvStart.setText(text(format, date)));
        viewModel.endDate.observe(owner, date -> tvEnd.setText(text(format, date)));
        viewModel.onceDate.observe(owner, date -> tvOnceDate.setText(text(format, date)));
        // The number is written directly before the unit string, e.g. a power of 1200 shows as
        // "1200" followed by the unit_watt text.
        viewModel.chargePower.observe(owner, power -> slCharging.getRightTextView().setText(power + slCharging.getContext().getString(R.string.unit_watt)));
        viewModel.frequency.observe(owner, frequency -> {
            // Frequency 3 swaps the date range for the single date; 1 adds the week selector and 2
            // the month-day list. Example: frequency 2 shows the range and rvDay and hides the
            // once date and week selector; 0 shows the range alone.
            range.setVisibility(frequency != 3 ? View.VISIBLE : View.GONE);
            tvOnceDate.setVisibility(frequency == 3 ? View.VISIBLE : View.GONE);
            selectWeek.setVisibility(frequency == 1 ? View.VISIBLE : View.GONE);
            rvDay.setVisibility(frequency == 2 ? View.VISIBLE : View.GONE);
        });
        viewModel.actionType.observe(owner, action -> {
            // Exactly one of the two rows is visible: 0 shows the ports, any other value the
            // channels.
            ports.setVisibility(action == 0 ? View.VISIBLE : View.GONE);
            channels.setVisibility(action != 0 ? View.VISIBLE : View.GONE);
        });
        // CompoundButton.setChecked notifies its listener only when the state changes, so a value
        // echoed back by the listeners below does not bounce between box and LiveData.
        viewModel.port1Selected.observe(owner, cbPort1::setChecked);
        viewModel.port2Selected.observe(owner, cbPort2::setChecked);
        // A tap writes the new state into the model, which the observer above then applies as a
        // no-op; check changes fire on the main thread, so setValue is allowed here.
        cbPort1.setOnCheckedChangeListener((box, checked) -> viewModel.port1Selected.setValue(checked));
        cbPort2.setOnCheckedChangeListener((box, checked) -> viewModel.port2Selected.setValue(checked));
    }

    private static String text(SimpleDateFormat format, Date date) {
        // Returns an empty string for null, so an unset date leaves its field blank instead of
        // showing an older value.
        return date == null ? "" : format.format(date);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False because the observers have already applied every change, leaving the empty
        // executeBindings nothing to flush.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored: any TimerStrategyViewModel is routed to setViewModel, and
        // other values are refused.
        if (value instanceof TimerStrategyViewModel) {
            setViewModel((TimerStrategyViewModel) value);
            return true;
        }
        return false;
    }
}
