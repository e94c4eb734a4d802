/*
 * The views of activity_multiple_synchronous (the progress of setting up several devices) that
 * ActivityMultipleSynchronousBindingImpl binds: the toolbar, the device's name and serial, the animation
 * and explanation, the device list, the three steps of a single device with their texts, the error text
 * and continue.
 */
package com.galrador.synchronous.databinding;

import android.view.View;

import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.galrador.button.EcoButton;
import com.galrador.synchronous.widget.ConfigView;
import com.galrador.toolbar.EcoToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the data binding of the multi-device progress screen, holding twenty views
 * that a subclass passes to the protected constructor. There is no inflate() here:
 * MultipleSynchronousActivity builds it with DataBindingUtil.inflate on this layout. That activity
 * fills the list, the header texts and the error text, and switches continue on and off.
 */
public abstract class ActivityMultipleSynchronousBinding extends ViewDataBinding {
    /**
     * The activity keeps this disabled until every row is DONE.
     */
    @NonNull
    public final EcoButton btnContinue;
    @NonNull
    public final Group groupStep1;
    @NonNull
    public final Group groupStep2;
    @NonNull
    public final Group groupStep3;
    @NonNull
    public final LottieAnimationView lottie;
    /**
     * The activity's initView() gives it a LinearLayoutManager and the MultipleSynchronousAdapter.
     */
    @NonNull
    public final RecyclerView rvDevice;
    @NonNull
    public final NestedScrollView singleLayout;
    @NonNull
    public final ConfigView step1;
    @NonNull
    public final ConfigView step2;
    @NonNull
    public final ConfigView step3;
    @NonNull
    public final EcoToolbar toolbar;
    @NonNull
    public final TextView tvDeviceName;
    /**
     * Holds "name: reason" for the latest failure only; a retry clears it.
     */
    @NonNull
    public final TextView tvErrorMsg;
    /**
     * Receives the text of tvStep1, tvStep2 or tvStep3 as the running device reaches each stage.
     */
    @NonNull
    public final TextView tvExplain;
    @NonNull
    public final TextView tvSn;
    /**
     * The activity reads this text rather than a string resource when a device starts, copying it
     * into tvExplain; tvStep2 and tvStep3 serve the same way later.
     */
    @NonNull
    public final TextView tvStep1;
    @NonNull
    public final TextView tvStep2;
    @NonNull
    public final TextView tvStep3;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * Only a subclass calls this. The root and localFieldCount go to ViewDataBinding first, then
     * each view is kept in its final field.
     */
    protected ActivityMultipleSynchronousBinding(Object bindingComponent, View root, int localFieldCount,
            EcoButton btnContinue,
            Group groupStep1,
            Group groupStep2,
            Group groupStep3,
            LottieAnimationView lottie,
            RecyclerView rvDevice,
            NestedScrollView singleLayout,
            ConfigView step1,
            ConfigView step2,
            ConfigView step3,
            EcoToolbar toolbar,
            TextView tvDeviceName,
            TextView tvErrorMsg,
            TextView tvExplain,
            TextView tvSn,
            TextView tvStep1,
            TextView tvStep2,
            TextView tvStep3,
            View view1,
            View view2) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.groupStep1 = groupStep1;
        this.groupStep2 = groupStep2;
        this.groupStep3 = groupStep3;
        this.lottie = lottie;
        this.rvDevice = rvDevice;
        this.singleLayout = singleLayout;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.toolbar = toolbar;
        this.tvDeviceName = tvDeviceName;
        this.tvErrorMsg = tvErrorMsg;
        this.tvExplain = tvExplain;
        this.tvSn = tvSn;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.view1 = view1;
        this.view2 = view2;
    }
}
