/*
 * The binding of bc_act_channel_info.xml (the circuit screen): its views; bound to the screen's
 * ChannelInfoViewModel, the power source row and the switch follow the circuit's channelInfo.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.ChannelInfoBean;
import com.galrador.smartpanel.ui.viewmodel.ChannelInfoViewModel;
import com.galrador.smartpanel.widget.BcBarChart;

/**
 * Only the source text, the switch and the automation tip follow the view model; the name,
 * statistics, date, value and chart views are not touched by this class.
 */
public class BcActChannelInfoBinding extends ViewDataBinding {
    /**
     * Indexed by the channel's source after clamping to 0..2, giving the mains, power station and
     * off texts in that order.
     */
    private static final int[] SOURCE_NAMES = {R.string.bc_mains, R.string.bc_power_station, R.string.bc_off};
    public final ImageView ivBack;
    public final TextView tvName;
    public final TextView tvStrategy;
    public final ImageView ivSwitch;
    public final ImageView ivAutoTip;
    public final TextView tvSelectStatistics;
    public final ImageView ivSub;
    public final ImageView ivAdd;
    public final TextView tvDate;
    public final TextView tvValue;
    public final BcBarChart barChart;

    public BcActChannelInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvName = root.findViewById(R.id.tv_name);
        tvStrategy = root.findViewById(R.id.tv_strategy);
        ivSwitch = root.findViewById(R.id.iv_switch);
        ivAutoTip = root.findViewById(R.id.iv_auto_tip);
        tvSelectStatistics = root.findViewById(R.id.tv_select_statistics);
        ivSub = root.findViewById(R.id.iv_sub);
        ivAdd = root.findViewById(R.id.iv_add);
        tvDate = root.findViewById(R.id.tv_date);
        tvValue = root.findViewById(R.id.tv_value);
        barChart = root.findViewById(R.id.bar_chart);
    }

    public void setViewModel(ChannelInfoViewModel viewModel) {
        // The observer is tied to the binding's lifecycle owner, so it stops receiving updates
        // once that owner is destroyed.
        viewModel.channelInfo.observe(getLifecycleOwner(), this::showChannel);
    }

    private void showChannel(ChannelInfoBean info) {
        // Without data the views keep whatever they last showed.
        if (info == null) {
            return;
        }
        // The clamp maps any out-of-range source to an end of the table: a source of -1 shows the
        // mains text, 7 the off text.
        tvStrategy.setText(StringUtils.getString(SOURCE_NAMES[Math.max(0, Math.min(2, info.getSource()))]));
        // Any source other than SOURCE_OFF selects the switch; this compares the raw source, not
        // the clamped index.
        ivSwitch.setSelected(info.getSource() != ChannelInfoViewModel.SOURCE_OFF);
        // Shown only for channels under automation and removed from the layout otherwise, so it
        // takes no space.
        ivAutoTip.setVisibility(info.getIsAutomation() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The variable id is ignored; a ChannelInfoViewModel is handed to setViewModel and
        // anything else is refused.
        if (value instanceof ChannelInfoViewModel) {
            setViewModel((ChannelInfoViewModel) value);
            return true;
        }
        return false;
    }
}
