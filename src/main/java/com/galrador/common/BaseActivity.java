/*
 * Base of the data-bound screens: the activity sets getLayoutId as its data-binding content view
 * (binding / mBinding), gets the view model of its second type argument (viewModel / mViewModel)
 * and binds it with the activity as lifecycle owner, then runs its hooks in order: initView,
 * initListener / initClickListeners, initData, observeData / observeViewModel. getToolbarId names a
 * title bar in the layout (0 for none); openActivity starts another screen of the app. getTitleRes
 * names the binding variable the view model is bound to (0 for none). A screen with @Subscribe
 * methods is registered with EventBus while it lives; showPopup shows a popup at a gravity.
 */
package com.galrador.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import java.lang.reflect.Method;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<B extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected B binding;
    protected B mBinding;
    protected VM viewModel;
    protected VM mViewModel;

    public abstract int getLayoutId();

    public int getToolbarId() {
        return 0;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initClickListeners() {
    }

    public void initData() {
    }

    public void observeData() {
    }

    public void observeViewModel() {
    }

    /** The binding variable id of the view model (0: the layout binds none). */
    public int getTitleRes() {
        return 0;
    }

    /** Shows the popup at the given gravity. */
    public void showPopup(BasePopupWindow popup, int gravity) {
        popup.setPopupGravity(gravity);
        popup.showPopupWindow();
    }

    public void openActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding = binding;
        binding.setLifecycleOwner(this);
        Class<VM> vmClass = viewModelClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            mViewModel = viewModel;
        }
        if (getTitleRes() != 0) {
            binding.setVariable(getTitleRes(), viewModel);
        }
        initView();
        initListener();
        initClickListeners();
        initData();
        observeData();
        observeViewModel();
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseActivity.class) {
            type = type.getSuperclass();
        }
        if (type == null) {
            return null;
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type vm = ((ParameterizedType) superType).getActualTypeArguments()[1];
            if (vm instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) vm)) {
                return (Class<VM>) vm;
            }
        }
        return null;
    }
}
