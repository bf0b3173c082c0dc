/*
 * Declares the views of the member_center_pay layout, its three included sub-layout bindings and a
 * bindable page view model. It also offers static factories that either inflate the layout or bind
 * an existing view. A subclass supplies setViewModel and the binding logic, and getViewModel
 * returns whatever that setter last stored in mViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;

public abstract class MemberCenterPayBinding extends ViewDataBinding {

    @NonNull
     public final ImageView activityUserCenterIconBack;
    @NonNull
     public final TextView checkNetworkBtn;
    @NonNull
     public final ImageView ivNoNetwork;
    /**
     * Included sub-layouts are exposed as their own binding objects, so the views inside them are
     * reached through these fields.
     */
    @NonNull
     public final MemberPayCenterTopBottomItemBinding memberPayBottom;
    @NonNull
     public final MemberPayCenterTopItemBinding memberPayCenter;
    @NonNull
     public final LinearLayout memberPayLl;
    @NonNull
     public final MemberPayTopItemBinding memberPayTop;
    @NonNull
     public final androidx.constraintlayout.widget.ConstraintLayout noNetwork;
    @NonNull
     public final LinearLayout titleBar;
    @NonNull
     public final TextView tvDesc;
    @NonNull
     public final TextView tvInfo;
    /**
     * Stored by the subclass's setViewModel and null until a model is assigned.
     */
    @Bindable
     protected com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed values the subclass tracks. The view
     * arguments are stored as they are, in parameter order.
     */
    protected MemberCenterPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView activityUserCenterIconBack, TextView checkNetworkBtn, ImageView ivNoNetwork
        , MemberPayCenterTopBottomItemBinding memberPayBottom
        , MemberPayCenterTopItemBinding memberPayCenter, LinearLayout memberPayLl
        , MemberPayTopItemBinding memberPayTop
        , androidx.constraintlayout.widget.ConstraintLayout noNetwork, LinearLayout titleBar
        , TextView tvDesc, TextView tvInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityUserCenterIconBack = activityUserCenterIconBack;
        this.checkNetworkBtn = checkNetworkBtn;
        this.ivNoNetwork = ivNoNetwork;
        this.memberPayBottom = memberPayBottom;
        this.memberPayCenter = memberPayCenter;
        this.memberPayLl = memberPayLl;
        this.memberPayTop = memberPayTop;
        this.noNetwork = noNetwork;
        this.titleBar = titleBar;
        this.tvDesc = tvDesc;
        this.tvInfo = tvInfo;
    }

    public abstract void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel viewModel);

    @Nullable
    public com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MemberCenterPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. As with LayoutInflater, attachToRoot decides whether
        // the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberCenterPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit bindingComponent variant that the other inflate overload with a parent
        // delegates to.
        return ViewDataBinding.<MemberCenterPayBinding>inflateInternal(inflater, R.layout.member_center_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberCenterPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberCenterPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the view is not attached anywhere.
        return ViewDataBinding.<MemberCenterPayBinding>inflateInternal(inflater, R.layout.member_center_pay, null, false, bindingComponent);
    }
    @NonNull
    public static MemberCenterPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberCenterPayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for a view inflated from
        // member_center_pay.
        return (MemberCenterPayBinding)bind(bindingComponent, view, R.layout.member_center_pay);
    }
}
