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

    /**
     * The view model of the page's second type argument: the first superclass, walking up from the
     * page's class, given with a view model class as its second type argument (so it is found
     * whether the page extends this class or a generic base of it, such as BaseLifeDeviceFragment).
     */
    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (mViewModel == null) {
            for (Class<?> type = getClass(); type != null && type != BaseLifeFragment.class;
                 type = type.getSuperclass()) {
                if (!(type.getGenericSuperclass() instanceof ParameterizedType)) continue;
                Type[] args = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class
                        && ViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    mViewModel = new ViewModelProvider(this).get((Class<VM>) args[1]);
                    break;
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
