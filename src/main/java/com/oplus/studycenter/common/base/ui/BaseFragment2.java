package com.oplus.studycenter.common.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel;

/** The base of a fragment that makes its own views: only its view model, which observes its lifecycle. */
public abstract class BaseFragment2<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = BaseActivity.koinViewModel(this, getClass(), BaseFragment2.class, 0);
        getLifecycle().addObserver(viewModel);
    }
}
