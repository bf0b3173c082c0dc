/*
 * Holds the about page's icon and version views, passed in by the constructor. It also holds the
 * AboutViewModel slot that FragmentAboutBindingImpl fills through setViewModel and reads when it
 * wires the click handlers.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.AboutViewModel;

/** The about page (fragment_about): its icon and version text. */
public abstract class FragmentAboutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAboutIcon;

    @NonNull
    public final TextView version;

    /**
     * Null until setViewModel runs; the subclass attaches no handler while it is null.
     */
    @Bindable
    protected AboutViewModel mViewModel;

    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAboutIcon, TextView version) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAboutIcon = ivAboutIcon;
        this.version = version;
    }

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);
}
