/*
 * Base of the app's screens: an AppCompatActivity with a view binding and a view model. The binding
 * comes from whichever factory the screen overrides (createViewBinding, inflateBinding or
 * createBinding); the view model is the one of the class's second type argument, from the
 * activity's ViewModelProvider. onCreate then runs the screen's hooks in order: initParams,
 * initView / initViews, initListener, initData / onInitData, bindData. binding/mBinding/bindingv/viewBinding,
 * viewModel/mViewModel and TAG/tag/getLogTag are the same things under the names the screens use.
 * A screen with @Subscribe methods is registered with EventBus while it lives; onRelease is the
 * screen's hook when it is destroyed. showPopup shows a popup at a gravity and keeps it as
 * popupWindow; loader is the screen's loading state; pageEnterTime is when the screen was created
 * (for page tracking).
 */
package com.galrador.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseLifeActivity<VB extends ViewBinding, VM extends ViewModel> extends AppCompatActivity {
    /** The screen's log tag: its class name. */
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;
    protected VB binding;
    protected VB mBinding;
    protected VB bindingv;
    protected VB viewBinding;
    protected VB mViewDataBinding;
    protected VB mViewBinding;
    protected VM viewModel;
    protected VM mViewModel;
    protected BasePopupWindow popupWindow;
    protected final Loader loader = new Loader();
    private long pageEnterTime;

    public VB createViewBinding() {
        return null;
    }

    public VB inflateBinding() {
        return null;
    }

    public VB createBinding() {
        return null;
    }

    /** The binding factory under the name the PD335 settings screen uses. */
    public VB initBinding() {
        return null;
    }

    /** Runs after the views are made, before initData: the screen reads its intent and registers its observers. */
    public void initIntent() {
    }

    public void initParams() {
    }

    /** readIntentExtras under the name the smart-generator screen uses. */
    public void parseIntent() {
    }

    /** Runs first after the view model is made: the screen injects its route parameters here. */
    public void initInject() {
    }

    /** Runs after initInject, before initParams: the screen reads its intent and wires its views. */
    public void initPrepare() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void onInitData() {
    }

    /** Hands what the screen read from its intent to its view model, after initData. */
    public void bindData() {
    }

    public String getLogTag() {
        return TAG;
    }

    public void onRelease() {
    }

    /** Shows the popup at the given gravity and keeps it as popupWindow. */
    public void showPopup(BasePopupWindow popup, int gravity) {
        popupWindow = popup;
        popup.setPopupGravity(gravity);
        popup.showPopupWindow();
    }

    public boolean isDestroyedOrFinished() {
        return isFinishing() || isDestroyed();
    }

    /** Called first in onCreate, before the page's views and data: a page makes its Handler here. */
    public void createHandler() {
    }

    /** True when the page has no views to show a popup over (no binding or no window). */
    public boolean isViewInvalid() {
        return binding == null || getWindow() == null;
    }

    /** True while the page is not started (in the background, or not yet or no longer shown). */
    public boolean isPageInactive() {
        return !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** The same check under the names the place pickers use. */
    public boolean isActivityDestroyed() {
        return isDestroyedOrFinished();
    }

    public boolean isPageDestroyed() {
        return isDestroyedOrFinished();
    }

    /** Runs after initPrepare, before initParams: the screen reads its intent's extras here. */
    public void readIntentExtras() {
        parseIntent();
        loadIntentExtras();
    }

    /** readIntentExtras under the name the generator maintenance screen uses. */
    public void loadIntentExtras() {
    }

    /** initViews under the name the generator maintenance screen uses. */
    public void setupViews() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageEnterTime = System.currentTimeMillis();
        createHandler();
        VB vb = createViewBinding();
        if (vb == null) {
            vb = inflateBinding();
        }
        if (vb == null) {
            vb = createBinding();
        }
        if (vb == null) {
            vb = initBinding();
        }
        binding = vb;
        mBinding = vb;
        bindingv = vb;
        viewBinding = vb;
        mViewDataBinding = vb;
        mViewBinding = vb;
        if (vb != null) {
            setContentView(vb.getRoot());
        }
        Class<VM> vmClass = viewModelClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            mViewModel = viewModel;
        }
        initInject();
        initPrepare();
        readIntentExtras();
        initParams();
        initView();
        initViews();
        initIntent();
        setupViews();
        initListener();
        initData();
        onInitData();
        bindData();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    /** When the screen was created, in milliseconds. */
    public long pageEnterTime() {
        return pageEnterTime;
    }

    /** The screen's name, as page tracking reports it. */
    public String getPageName() {
        return TAG;
    }

    public void showToast(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }

    /** Opens another screen of the app with no extras. */
    public void launchActivity(Class<?> activityClass) {
        startActivity(new android.content.Intent(this, activityClass));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onRelease();
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** The class of the second type argument given to BaseLifeActivity. */
    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseLifeActivity.class) {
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
