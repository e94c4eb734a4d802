/*
 * Shows a list of error entries in a popup with an OK button. onViewCreated creates an ErrorInfoAdapter and
 * attaches it to the RecyclerView, and setErrorList then replaces the adapter's rows, so
 * setErrorList must only be called after onViewCreated has run. Each row is a data-binding layout bound to
 * one ErrorInfo.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcItemErrorInfoBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 异常信息提示 popupWindow
 *
 */
public class FaultProblemPopupWindow extends BasePopupWindow {

    /**
     * Created in onViewCreated and null until then.
     */
    public ErrorInfoAdapter errorAdapter;

    public FaultProblemPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_fault_problem);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        RecyclerView rvErrorInfo = view.findViewById(R.id.rv_error_info);
        errorAdapter = new ErrorInfoAdapter();
        rvErrorInfo.setAdapter(errorAdapter);

        // 点击ok关闭
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Replaces the shown entries. The adapter's own list is cleared in place and the new entries
     * are appended with addData, so calling this twice shows only the second list.
     */
    public void setErrorList(List<ErrorInfo> errorList) {
        List<ErrorInfo> list = errorAdapter.getData();
        list.clear();
        errorAdapter.notifyDataSetChanged();
        errorAdapter.addData(errorList);
    }

    /**
     * 异常信息适配器
     */
    public static class ErrorInfoAdapter extends BaseQuickAdapter<ErrorInfo, BaseDataBindingHolder<BcItemErrorInfoBinding>> {

        public ErrorInfoAdapter() {
            super(R.layout.bc_item_error_info);
        }

        @Override
        public void convert(@NonNull BaseDataBindingHolder<BcItemErrorInfoBinding> baseDataBindingHolder, ErrorInfo errorInfo) {
            BcItemErrorInfoBinding binding = baseDataBindingHolder.getDataBinding();
            if (binding != null) {
                binding.setErrorInfo(errorInfo);
                binding.executePendingBindings();
            }
        }
    }

    /**
     * Plain data holder for one row. The two-argument constructor leaves code at 0.
     */
    public static class ErrorInfo {
        public int code;
        public String title;
        public String description;

        public ErrorInfo() {}

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ErrorInfo(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }
}
