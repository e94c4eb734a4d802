/*
 * Base of the app's view-binding fragments: getViewBinding gives the binding (mViewDataBinding),
 * getViewModel the view model (by default the one of the class's second type argument from the
 * fragment's ViewModelProvider; a page may share its activity's instead), and initViews runs once
 * both are there.
 */
package com.galrador.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseLifeFragment<VB extends ViewBinding, VM extends ViewModel> extends Fragment {
    /** The fragment's log tag: its class name. */
    protected final String TAG = getClass().getSimpleName();
    protected VB mViewDataBinding;
    protected VM mViewModel;

    public abstract VB getViewBinding();

    public void initViews() {
    }

    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (mViewModel == null) {
            Class<?> type = getClass();
            while (type != null && type.getSuperclass() != BaseLifeFragment.class) {
                type = type.getSuperclass();
            }
            if (type != null && type.getGenericSuperclass() instanceof ParameterizedType) {
                Type vm = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[1];
                if (vm instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) vm)) {
                    mViewModel = new ViewModelProvider(this).get((Class<VM>) vm);
                }
            }
        }
        return mViewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewDataBinding = getViewBinding();
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = getViewModel();
        initViews();
    }
}
