package com.oplus.studycenter.common.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.oplus.studycenter.common.base.data.UserInfoSubItemData;
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel;

/**
 * The base of the app's fragments, as {@link BaseActivity} for screens: a data binding layout bound
 * to the fragment's view model, which observes the fragment's lifecycle.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected B binding;
    protected VM viewModel;

    public abstract int initLayoutId();

    public abstract int initVariableId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initViewObservable();

    public VM initViewModel() {
        return getViewModel();
    }

    /** The fragment's view model: Koin's for the VM type argument until {@link #initViewModel()} has given one. */
    public VM getViewModel() {
        if (viewModel == null) viewModel = BaseActivity.koinViewModel(this, getClass(), BaseFragment.class, 1);
        return viewModel;
    }

    public boolean isViewModelInitialized() {
        return viewModel != null;
    }

    /** The host activity, if it is an AppCompatActivity. */
    @Nullable
    public AppCompatActivity getAppCompatActivity() {
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    /** The parent passed the verification that its host asked for before showing this fragment. */
    public void verifySuccess() {
    }

    /** Back within the fragment: by default, back to the previous fragment. */
    public void onFragmentBack() {
        getParentFragmentManager().popBackStack();
    }

    /** An item of the personal information list was chosen: the list pages open its detail. */
    public void onjump(UserInfoSubItemData data) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        getLifecycle().addObserver(viewModel);
        viewModel.getUc().getJumpEvent().observe(getViewLifecycleOwner(), this::onjump);
        viewModel.getUc().getBackEvent().observe(getViewLifecycleOwner(), back -> onFragmentBack());
        initView(savedInstanceState);
        initData();
        initViewObservable();
    }

    /** Puts the fragment into this fragment's container as its only one. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
    }
}
