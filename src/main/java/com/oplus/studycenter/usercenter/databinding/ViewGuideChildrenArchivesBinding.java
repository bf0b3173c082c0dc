/*
 * Declares the binding type for the view_guide_children_archives layout, exposing its ImageView
 * next and static factories that inflate or bind that layout. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, then casts the result to this
 * type.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;

public abstract class ViewGuideChildrenArchivesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView next;


    /**
     * _localFieldCount is the number of observed fields the concrete binding tracks, and it is
     * handed straight to ViewDataBinding.
     */
    protected ViewGuideChildrenArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView next) {
        super(_bindingComponent, _root, _localFieldCount);
        this.next = next;
    }

    @NonNull
    public static ViewGuideChildrenArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGuideChildrenArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ViewGuideChildrenArchivesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_guide_children_archives, root, attachToRoot, component));
    }

    @NonNull
    public static ViewGuideChildrenArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGuideChildrenArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This overload inflates with no parent and never attaches the result.
        return ((ViewGuideChildrenArchivesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_guide_children_archives, null, false, component));
    }

    public static ViewGuideChildrenArchivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewGuideChildrenArchivesBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout id so the binding returned for view is the one for
        // view_guide_children_archives.
        return (ViewGuideChildrenArchivesBinding)bind(component, view, R.layout.view_guide_children_archives);
    }
}
