/*
 * Abstract binding for the fragment_user_base_info layout: it holds the UserBaseInfoViewModel
 * variable and gives static inflate and bind entry points that return the concrete binding as this
 * type. The overloads without a component fill in DataBindingUtil's default component, while the
 * deprecated ones take one explicitly.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserBaseInfoViewModel;

public abstract class FragmentUserBaseInfoBinding extends ViewDataBinding {

    @Bindable
    protected UserBaseInfoViewModel mViewModel;

    protected FragmentUserBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super( _bindingComponent, _root, _localFieldCount);
    }

    /**
     * The concrete binding stores the value in mViewModel and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable UserBaseInfoViewModel viewModel);

    @Nullable
    public UserBaseInfoViewModel getViewModel() {
        return mViewModel;
    }
    public static FragmentUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the layout's concrete binding extends this class.
        return (FragmentUserBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_base_info, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return (FragmentUserBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, com.oplus.studycenter.usercenter.R.layout.fragment_user_base_info, null, false, component);
    }

    public static FragmentUserBaseInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserBaseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_user_base_info instead of inflating a new
        // one.
        return (FragmentUserBaseInfoBinding) bind(component, view, R.layout.fragment_user_base_info);
    }
}
