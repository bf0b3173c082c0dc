/*
 * Declares the binding of the holiday picker layout, which exposes no views and holds only a
 * HolidaySelectViewModel that the subclass sets.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.HolidaySelectViewModel;

/** The binding of layout activity_holiday_select to its HolidaySelectViewModel. */
public abstract class ActivityHolidaySelectBinding extends ViewDataBinding {
    /**
     * Null until setViewModel stores a model; getViewModel returns it unchanged.
     */
    @Bindable
    protected HolidaySelectViewModel mViewModel;

    /**
     * The local field count comes from the subclass, which passes 0.
     */
    protected ActivityHolidaySelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable HolidaySelectViewModel viewModel);

    @Nullable
    public HolidaySelectViewModel getViewModel() {
        return mViewModel;
    }
}
