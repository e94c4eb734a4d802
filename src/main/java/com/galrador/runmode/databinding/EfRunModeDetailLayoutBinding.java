/*
 * Binds ef_run_mode_detail_layout, the run-mode detail page (EFRunModeDetailActivity): its
 * toolbar, the loading and error panel, and the content with the fault tips, the chart and the
 * hour-by-hour list.
 */
package com.galrador.runmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.efrunmode.view.EFRunModeDetailLineLayout;
import com.galrador.efrunmode.view.EFRunModeStateTipsView;
import com.galrador.runmode.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Views are looked up by id once, in the constructor, and handed out as final fields; the class
 * does no work after that.
 */
public final class EfRunModeDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EFToolbar toolbar;
    @NonNull
    public final LinearLayout llDetailLoading;
    @NonNull
    public final ProgressBar lavLoaing;
    @NonNull
    public final ImageView ivDetailError;
    @NonNull
    public final TextView tvDetailErrorTitle;
    @NonNull
    public final TextView tvDetailErrorMsg;
    @NonNull
    public final NestedScrollView nsvContent;
    @NonNull
    public final EFRunModeStateTipsView stateTips;
    @NonNull
    public final EFRunModeDetailLineLayout lineLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only the inflate methods call this private constructor, and each passes the root of
     * ef_run_mode_detail_layout.
     */
    private EfRunModeDetailLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar sits at the top of the page.
        toolbar = rootView.findViewById(R.id.toolbar);
        // The loading panel and its progress bar are bound here; the field name lavLoaing must
        // match the layout id as written.
        llDetailLoading = rootView.findViewById(R.id.llDetailLoading);
        lavLoaing = rootView.findViewById(R.id.lavLoaing);
        // These three views make up the error state: an image, a title and a message.
        ivDetailError = rootView.findViewById(R.id.ivDetailError);
        tvDetailErrorTitle = rootView.findViewById(R.id.tvDetailErrorTitle);
        tvDetailErrorMsg = rootView.findViewById(R.id.tvDetailErrorMsg);
        // The scrolling content holds the fault tips, the chart layout and the hour list found
        // below.
        nsvContent = rootView.findViewById(R.id.nsvContent);
        stateTips = rootView.findViewById(R.id.stateTips);
        lineLayout = rootView.findViewById(R.id.lineLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that was inflated, so callers can pass it to setContentView.
        return rootView;
    }

    @NonNull
    public static EfRunModeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes from the XML are not applied
        // until a parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EfRunModeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching still applies the parent's layout
        // parameters to the root; attaching is left to the step below.
        View root = inflater.inflate(R.layout.ef_run_mode_detail_layout, parent, false);
        // With attachToParent set, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast relies on the layout's root element being a LinearLayout.
        return new EfRunModeDetailLayoutBinding((LinearLayout) root);
    }
}
