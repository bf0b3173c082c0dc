/*
 * Abstract binding for the item_app_manager_edit layout that keeps final references to its
 * app-name text, checkbox and icon image views. It also has static factories that inflate or bind
 * the layout. It declares no bindable variable, so nothing in the binding writes to these views;
 * code holding the binding reads or changes them through the public fields. The subclass passes
 * the views found by id into the constructor, which stores them once.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.usercenter.R;

public abstract class ItemAppManagerEditBinding extends ViewDataBinding {
    @NonNull
    public static ItemAppManagerEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the item joins root
        // right away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppManagerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAppManagerEditBinding>inflateInternal(inflater, R.layout.item_app_manager_edit, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAppManagerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppManagerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the item comes back unattached.
        return ViewDataBinding.<ItemAppManagerEditBinding>inflateInternal(inflater, R.layout.item_app_manager_edit, null, false, component);
    }
    public static ItemAppManagerEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAppManagerEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_app_manager_edit.
        return (ItemAppManagerEditBinding)bind(component, view, R.layout.item_app_manager_edit);
    }

    /**
     * Final and set only in the constructor, so each reference stays fixed for the binding's life.
     */
    @NonNull
    public final TextView appName;

    @NonNull
    public final COUICheckBox couiCb;

    @NonNull
    public final RCImageView icon;


    /**
     * Parameter order is appName, couiCb, icon; the subclass must pass its bindings slots in this
     * order.
     */
    protected ItemAppManagerEditBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView appName
        , @NonNull COUICheckBox couiCb
        , @NonNull RCImageView icon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appName = appName;
        this.couiCb = couiCb;
        this.icon = icon;
    }

}
