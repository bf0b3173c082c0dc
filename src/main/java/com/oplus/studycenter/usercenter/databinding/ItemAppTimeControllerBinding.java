/*
 * Abstract binding for item_app_time_controller that holds final references to an arrow image and
 * an icon image, plus an AppTimeControllerItemViewModel slot. Static inflate and bind overloads
 * fill in DataBindingUtil's default component when none is given and pass the layout id to
 * ViewDataBinding's internal helpers. A subclass supplies the two views to the constructor and
 * implements setViewModel. getViewModel returns the stored field, which is null until set.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.item.AppTimeControllerItemViewModel;

public abstract class ItemAppTimeControllerBinding extends ViewDataBinding {
    @NonNull
    public static ItemAppTimeControllerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the item is added to
        // root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppTimeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAppTimeControllerBinding>inflateInternal(inflater, R.layout.item_app_time_controller, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAppTimeControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppTimeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the item comes back unattached.
        return ViewDataBinding.<ItemAppTimeControllerBinding>inflateInternal(inflater, R.layout.item_app_time_controller, null, false, component);
    }
    public static ItemAppTimeControllerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAppTimeControllerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_app_time_controller.
        return (ItemAppTimeControllerBinding)bind(component, view, R.layout.item_app_time_controller);
    }

    @Bindable
    protected AppTimeControllerItemViewModel mViewModel;

    /**
     * Final and assigned only in the constructor, so the reference never changes after creation.
     */
    @NonNull
    public final ImageView arrow;

    @NonNull
    public final RCImageView icon;


    /**
     * Parameter order is arrow then icon; a subclass must pass its views in that order.
     */
    protected ItemAppTimeControllerBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView arrow
        , @NonNull RCImageView icon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.icon = icon;
    }

    public abstract void setViewModel(@Nullable AppTimeControllerItemViewModel ViewModel);

    @Nullable
    public AppTimeControllerItemViewModel getViewModel() {
        // Returns whatever setViewModel last stored; callers must handle null.
        return mViewModel;
    }
}
