/*
 * View binding of jt_s1_backup_history_layout (BackUpHistoryActivity): the back button, the event
 * count, the summed duration as three number/unit pairs, and the paged list in its refresh layout.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the screen's LinearLayout root and ten child views, each looked up once by id when the
 * binding is built. Callers get an instance from either inflate overload, which both end in bind,
 * or from bind on a view that is already inflated. After that the views are read through the
 * public fields, and getRoot gives the view to put on screen.
 */
public final class JtS1BackupHistoryLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvHistory;
    public final TextView tvEventCount;
    public final TextView tvTimeFirst;
    public final TextView tvTimeFirstUnit;
    public final TextView tvTimeSecond;
    public final TextView tvTimeSecondUnit;
    public final TextView tvTimeThird;
    public final TextView tvTimeThirdUnit;

    /**
     * Private, so bind is the only way in. A view whose id is absent under the root comes back
     * from findViewById as null and stays null in its field.
     */
    private JtS1BackupHistoryLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        rvHistory = rootView.findViewById(R.id.rvHistory);
        tvEventCount = rootView.findViewById(R.id.tvEventCount);
        tvTimeFirst = rootView.findViewById(R.id.tvTimeFirst);
        tvTimeFirstUnit = rootView.findViewById(R.id.tvTimeFirstUnit);
        tvTimeSecond = rootView.findViewById(R.id.tvTimeSecond);
        tvTimeSecondUnit = rootView.findViewById(R.id.tvTimeSecondUnit);
        tvTimeThird = rootView.findViewById(R.id.tvTimeThird);
        tvTimeThirdUnit = rootView.findViewById(R.id.tvTimeThirdUnit);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
     * params from; the caller sizes the view when adding it.
     */
    public static JtS1BackupHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params while inflating, and the root is added by hand
     * afterwards. So attachToParent set to true with a null parent throws at addView.
     */
    public static JtS1BackupHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_s1_backup_history_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a LinearLayout or the cast throws ClassCastException; the three number/unit
     * pairs are only looked up here, not filled.
     */
    public static JtS1BackupHistoryLayoutBinding bind(@NonNull View rootView) {
        return new JtS1BackupHistoryLayoutBinding((LinearLayout) rootView);
    }
}
