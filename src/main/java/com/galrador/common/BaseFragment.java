/*
 * Base of the app's data-bound tabs and pages: the fragment inflates getLayoutId as a data binding,
 * gets the view model of its second type argument from its ViewModelProvider, hands it to the
 * binding under getBindingVariable (when one is given) with the view lifecycle as owner, and then
 * runs its hooks in order: initArgs, initData, initView, initViews, initListener, setupListeners,
 * observeData, initViewObservable, initObserver, registerObserver. getMenuResId names the page's
 * menu (0 for none); getVariableId is the pages' other name for getBindingVariable.
 */
package com.galrador.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<B extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected B binding;
    protected VM viewModel;
    /** The same view model, under the name some pages use. */
    protected VM mViewModel;
    protected Context context;

    public abstract int getLayoutId();

    /** The binding variable the view model is set under; 0 for none. */
    public int getBindingVariable() {
        return 0;
    }

    public void initArgs() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void observeData() {
    }

    public void initViewObservable() {
    }

    public int getMenuResId() {
        return 0;
    }

    public int getVariableId() {
        return 0;
    }

    public void initViews() {
    }

    public void setupListeners() {
    }

    public void initObserver() {
    }

    public void registerObserver() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<VM> vmClass = viewModelClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            mViewModel = viewModel;
        }
        if (getBindingVariable() != 0) {
            binding.setVariable(getBindingVariable(), viewModel);
        } else if (getVariableId() != 0) {
            binding.setVariable(getVariableId(), viewModel);
        }
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initArgs();
        initData();
        initView();
        initViews();
        initListener();
        setupListeners();
        observeData();
        initViewObservable();
        initObserver();
        registerObserver();
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseFragment.class) {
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
