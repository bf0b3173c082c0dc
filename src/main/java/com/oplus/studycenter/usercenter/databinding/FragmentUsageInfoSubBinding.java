/*
 * Abstract base for the usage page's binding. It holds the page's five views as final fields
 * passed in by a subclass constructor, plus the bindable view model that the subclass's
 * setViewModel stores and binds.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart;
import com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel;

/** A usage page (fragment_usage_info_sub): the chart, the apps' list, the loading view and the tip. */
public abstract class FragmentUsageInfoSubBinding extends ViewDataBinding {
    @NonNull
    public final UsageInfoBarChart barChart;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final EffectiveAnimationView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tip;

    @Bindable
    protected UsageInfoSubViewModel mViewModel;

    /**
     * Subclasses pass the views in this order: chart, content container, loading animation, list,
     * then tip.
     */
    protected FragmentUsageInfoSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
            UsageInfoBarChart barChart, LinearLayout contentView, EffectiveAnimationView loadingView,
            RecyclerView recyclerView, TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChart = barChart;
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.tip = tip;
    }

    /**
     * Implemented by a subclass, which keeps the model in mViewModel.
     */
    public abstract void setViewModel(@Nullable UsageInfoSubViewModel viewModel);
}
