/*
 * Declares the typed binding for a user-info page item layout. It exposes thirteen views as final
 * fields, including icons, an arrow, an item row and text views for title, purpose, scene and
 * count, day and method. It also holds a bindable UserInfoPageItemSubViewModel. The inflate
 * overloads and bind all resolve to fragment_user_info_page_item and return the concrete binding.
 * The protected constructor takes the views in alphabetical field order, and the concrete class
 * pulls each one from its own slot in the mapped-view array.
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
import com.oplus.studycenter.usercenter.viewmodel.UserInfoPageItemSubViewModel;

public abstract class FragmentUserInfoPageItemBinding extends ViewDataBinding {

    /**
     * Null until a model is set; getViewModel returns it unchanged.
     */
    @Bindable
    protected UserInfoPageItemSubViewModel mViewModel;

    public final ImageView iconInfo;
    public final ImageView ivArrow;
    public final LinearLayout llItem;
    /**
     * Of all these views, only the concrete binding wires this one to a command: clicking it runs
     * the model's back action.
     */
    public final ImageView pageSubIconBack;
    public final TextView sceneAndCountTitle;
    public final TextView tvContentSub;
    public final TextView tvCount;
    public final TextView tvDay;
    public final TextView tvDivider;
    public final TextView tvMethod;
    public final TextView tvPageTitle;
    public final TextView tvPurpose;
    public final TextView tvSceneAndCountTitleSub;
    
    public abstract void setViewModel(@Nullable UserInfoPageItemSubViewModel viewModel);

    @Nullable
    public UserInfoPageItemSubViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserInfoPageItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the inflated view joins
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Deprecated overload that takes a custom component. The non-deprecated overload with a parent
     * passes the default component into it.
     */
    @NonNull
    @Deprecated
    public static FragmentUserInfoPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentUserInfoPageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_info_page_item, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentUserInfoPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentUserInfoPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller adds the returned root to a
        // container itself.
        return (FragmentUserInfoPageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_info_page_item, null, false, component);
    }
    
    public static FragmentUserInfoPageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentUserInfoPageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast targets this abstract type, while the object built for the layout is the
        // concrete binding.
        return (FragmentUserInfoPageItemBinding)bind(component, view, R.layout.fragment_user_info_page_item);
    }

    /**
     * The views come in already cast and are stored once. The fields are final, so they cannot be
     * re-pointed after construction.
     */
    protected FragmentUserInfoPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconInfo
        , ImageView ivArrow
        , LinearLayout llItem
        , ImageView pageSubIconBack
        , TextView sceneAndCountTitle
        , TextView tvContentSub
        , TextView tvCount
        , TextView tvDay
        , TextView tvDivider
        , TextView tvMethod
        , TextView tvPageTitle
        , TextView tvPurpose
        , TextView tvSceneAndCountTitleSub
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconInfo = iconInfo;
        this.ivArrow = ivArrow;
        this.llItem = llItem;
        this.pageSubIconBack = pageSubIconBack;
        this.sceneAndCountTitle = sceneAndCountTitle;
        this.tvContentSub = tvContentSub;
        this.tvCount = tvCount;
        this.tvDay = tvDay;
        this.tvDivider = tvDivider;
        this.tvMethod = tvMethod;
        this.tvPageTitle = tvPageTitle;
        this.tvPurpose = tvPurpose;
        this.tvSceneAndCountTitleSub = tvSceneAndCountTitleSub;
    }

}
