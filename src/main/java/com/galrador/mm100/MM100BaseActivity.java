/*
 * Base of the MM100's pages: the page's data-binding layout (getLayoutId) is its content, its view
 * model is the one of its second type argument, its title is getTitleResId, and then initView and
 * initData run. currentDevice is the MM100 the pages show. hideLoading ends the view model's
 * loading state; onRetry is the page's answer to a retry.
 */
package com.galrador.mm100;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;

import java.lang.reflect.ParameterizedType;

public abstract class MM100BaseActivity<B extends ViewDataBinding, VM extends BaseLifeViewModel> extends AppCompatActivity {
    /** The MM100 the pages show. */
    public static DeviceListItemBean currentDevice;

    protected B binding;
    protected VM viewModel;

    public abstract int getLayoutId();

    public int getTitleResId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onRetry() {
    }

    public void hideLoading() {
        viewModel.postIdle();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        Class<?> type = getClass();
        while (type.getSuperclass() != MM100BaseActivity.class) {
            type = type.getSuperclass();
        }
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[1];
        viewModel = new ViewModelProvider(this).get(vmClass);
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        initView();
        initData();
    }
}
