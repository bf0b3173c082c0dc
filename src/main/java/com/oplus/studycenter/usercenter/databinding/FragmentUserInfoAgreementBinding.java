/*
 * Declares the typed binding for the user-info agreement layout. It exposes a frame, a tab layout
 * and a view pager as final fields, plus a bindable UserInfoAgreementViewModel slot. Callers get
 * an instance from one of the inflate overloads or from bind on an existing view, and every
 * overload resolves to the same layout resource. The concrete subclass supplies setViewModel and
 * passes the views in through the protected constructor.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserInfoAgreementViewModel;

public abstract class FragmentUserInfoAgreementBinding extends ViewDataBinding {

    /**
     * Kept for subclasses to set; getViewModel returns it as is, so it reads null until a model is
     * set.
     */
    @Bindable
    protected UserInfoAgreementViewModel mViewModel;

    public final FrameLayout userInfoFrameLayout;
    public final COUITabLayout userInfoTabLayout;
    public final COUIViewPager2 userInfoViewpage;
    
    public abstract void setViewModel(@Nullable UserInfoAgreementViewModel viewModel);

    @Nullable
    public UserInfoAgreementViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the inflated view is added
     * to root.
     */
    @NonNull
    public static FragmentUserInfoAgreementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Deprecated overload that takes an explicit component. The other inflate overloads pass the
     * default component into it or into its parentless twin.
     */
    @NonNull
    @Deprecated
    public static FragmentUserInfoAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentUserInfoAgreementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_info_agreement, root, attachToRoot, component);
    }
    
    /**
     * Inflates with no parent and never attaches, so the caller must place the returned root view
     * itself.
     */
    @NonNull
    public static FragmentUserInfoAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentUserInfoAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentUserInfoAgreementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_info_agreement, null, false, component);
    }
    
    /**
     * Wraps a view already inflated from fragment_user_info_agreement instead of inflating a new
     * one.
     */
    public static FragmentUserInfoAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentUserInfoAgreementBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentUserInfoAgreementBinding)bind(component, view, R.layout.fragment_user_info_agreement);
    }

    /**
     * _localFieldCount is the number of observable fields the base class tracks. The three views
     * arrive already cast from the mapped array and are stored once in final fields.
     */
    protected FragmentUserInfoAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout userInfoFrameLayout
        , COUITabLayout userInfoTabLayout
        , COUIViewPager2 userInfoViewpage
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.userInfoFrameLayout = userInfoFrameLayout;
        this.userInfoTabLayout = userInfoTabLayout;
        this.userInfoViewpage = userInfoViewpage;
    }

}
