/*
 * Data binding of ef_dash_focus_layout: the views its EfDashFocusLayoutBindingImpl binds (the layout has no variables).
 */
package com.galrador.efdashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds references only: a subclass passes in every view through the protected constructor, and
 * each public final field keeps that view for the binding's lifetime.
 */
public abstract class EfDashFocusLayoutBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Barrier positions itself at the edge of the views it references and draws
     * nothing; it is kept here as an ordinary field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    /**
     * The containers llCenter, llFive, llFour, llLeft and llRight and the text fields sharing
     * their suffixes are linked only by name; nothing in this class ties a TextView to a
     * container.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llCenter;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llFive;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llFour;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llLeft;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llRight;
    @NonNull
    public final android.widget.TextView tvCenter;
    @NonNull
    public final android.widget.TextView tvCenterV;
    @NonNull
    public final android.widget.TextView tvFive;
    @NonNull
    public final android.widget.TextView tvFiveV;
    @NonNull
    public final android.widget.TextView tvLeft;
    @NonNull
    public final android.widget.TextView tvLeftV;
    @NonNull
    public final android.widget.TextView tvRight;
    @NonNull
    public final android.widget.TextView tvRightV;
    @NonNull
    public final android.widget.TextView tvRtFour;
    @NonNull
    public final android.widget.TextView tvRtFourtV;
    @NonNull
    public final android.widget.TextView tvTime;
    /**
     * vFLine, vLine, vRFourLine and vRLine are typed as plain View, so only View methods reach
     * them without a cast.
     */
    @NonNull
    public final android.view.View vFLine;
    @NonNull
    public final android.view.View vLine;
    @NonNull
    public final android.view.View vRFourLine;
    @NonNull
    public final android.view.View vRLine;
    /**
     * The twenty-one views follow the three base arguments in field order; eleven are TextView, so
     * passing two of them out of order compiles and silently binds each field to the wrong text.
     */
    protected EfDashFocusLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.Barrier barrier, androidx.constraintlayout.widget.ConstraintLayout llCenter, androidx.constraintlayout.widget.ConstraintLayout llFive, androidx.constraintlayout.widget.ConstraintLayout llFour, androidx.constraintlayout.widget.ConstraintLayout llLeft, androidx.constraintlayout.widget.ConstraintLayout llRight, android.widget.TextView tvCenter, android.widget.TextView tvCenterV, android.widget.TextView tvFive, android.widget.TextView tvFiveV, android.widget.TextView tvLeft, android.widget.TextView tvLeftV, android.widget.TextView tvRight, android.widget.TextView tvRightV, android.widget.TextView tvRtFour, android.widget.TextView tvRtFourtV, android.widget.TextView tvTime, android.view.View vFLine, android.view.View vLine, android.view.View vRFourLine, android.view.View vRLine) {
        // The super call must come first in Java; ViewDataBinding stores the root and binding
        // component there, and localFieldCount sets how many observed fields it can track.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.llCenter = llCenter;
        this.llFive = llFive;
        this.llFour = llFour;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvCenter = tvCenter;
        this.tvCenterV = tvCenterV;
        this.tvFive = tvFive;
        this.tvFiveV = tvFiveV;
        this.tvLeft = tvLeft;
        this.tvLeftV = tvLeftV;
        this.tvRight = tvRight;
        this.tvRightV = tvRightV;
        this.tvRtFour = tvRtFour;
        this.tvRtFourtV = tvRtFourtV;
        this.tvTime = tvTime;
        this.vFLine = vFLine;
        this.vLine = vLine;
        this.vRFourLine = vRFourLine;
        this.vRLine = vRLine;
    }
}
