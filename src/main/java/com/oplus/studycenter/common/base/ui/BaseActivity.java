package com.oplus.studycenter.common.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel;
import com.oplus.studycenter.common.obus.ReportManager;
import com.oplus.studycenter.common.obus.ReportPageEnum;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * The base of the app's screens: its data binding layout ({@link #initLayoutId()}), bound to its
 * view model ({@link #initVariableId()}), which Koin gives by the VM type argument unless the
 * screen makes its own ({@link #initViewModel()}) and which observes the screen's lifecycle; the
 * window's look (status bar, full screen, system window insets, animations, soft keyboard); and
 * back-key interception.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected B binding;
    protected VM viewModel;
    /** This screen (the subclasses' bodies name it so). */
    public AppCompatActivity getActivity() {
        return this;
    }

    public abstract int initLayoutId();

    public abstract int initVariableId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initViewObservable();

    public VM initViewModel() {
        return getViewModel();
    }

    public B getBinding() {
        return binding;
    }

    /** The screen's view model: Koin's for the VM type argument until {@link #initViewModel()} has given one. */
    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (viewModel == null) viewModel = koinViewModel(this, getClass(), BaseActivity.class, 1);
        return viewModel;
    }

    public boolean fitsSystemWindows() {
        return true;
    }

    /** Colour resource of the status bar; 0 keeps the theme's. */
    public int statusBarColor() {
        return 0;
    }

    public boolean statusBarDarkFont() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Whether the back key calls {@link #defaultOpera} instead of closing the screen. */
    public boolean interceptKeyBack() {
        return false;
    }

    public void defaultOpera(Activity activity, int keyCode, KeyEvent event) {
        activity.finish();
    }

    /** Style resource of the window animations; null keeps the theme's. */
    public Integer windowAnimations() {
        return null;
    }

    /** Whether the layout resizes for the soft keyboard. */
    public boolean keyboardEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer animations = windowAnimations();
        if (animations != null) getWindow().setWindowAnimations(animations);
        if (keyboardEnable()) getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (statusBarColor() != 0) getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor()));
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insets.setAppearanceLightStatusBars(statusBarDarkFont());
        if (isFullScreen()) insets.hide(WindowInsetsCompat.Type.statusBars());

        binding = DataBindingUtil.setContentView(this, initLayoutId());
        View root = binding.getRoot();
        root.setFitsSystemWindows(fitsSystemWindows());
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        if (viewModel.getUc().getBackEvent() != null) viewModel.getUc().getBackEvent().observe(this, o -> finish());
        initView(savedInstanceState);
        initData();
        initViewObservable();
    }

    /** The page statistics name this screen by (its showing and leaving are reported); null for none. */
    public ReportPageEnum pageType() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageType() != null) ReportManager.INSTANCE.reportParsePage(pageType().getPageId(), "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageType() != null) ReportManager.INSTANCE.reportPageExit(pageType().getPageId(), "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptKeyBack()) {
            defaultOpera(this, keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Adds the fragment to the container hidden, beside those already there (shown and hidden by {@link #showFragment}, {@link #hideFragment}). */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).hide(fragment).commitNow();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
    }

    /** Koin's view model for the type argument {@code index} of {@code base} in the class {@code of}. */
    @SuppressWarnings("unchecked")
    static <T extends BaseViewModel> T koinViewModel(ViewModelStoreOwner owner, Class<?> of, Class<?> base, int index) {
        Class<?> c = of;
        while (c.getSuperclass() != base) c = c.getSuperclass();
        Type argument = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
        Class<T> vmClass = (Class<T>) (argument instanceof ParameterizedType
                ? ((ParameterizedType) argument).getRawType() : argument);
        return ViewModelStoreOwnerExtKt.getViewModel(owner, null, null, JvmClassMappingKt.getKotlinClass(vmClass), null);
    }
}
