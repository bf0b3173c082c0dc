/*
 * Abstract base holding the title and switch of one protect-mode row, with the bindable
 * ProtectModeItemViewModel that a subclass stores and binds to them.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel;

/** One protect-mode row (item_protect_mode): its title and switch. */
public abstract class ItemProtectModeBinding extends ViewDataBinding {
    @NonNull
    public final TextView protectModeTitle;

    @NonNull
    public final COUISwitch protectModeSwitch;

    @Bindable
    protected ProtectModeItemViewModel mViewModel;

    /**
     * The subclass passes the title view first, then the switch.
     */
    protected ItemProtectModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView protectModeTitle, COUISwitch protectModeSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.protectModeTitle = protectModeTitle;
        this.protectModeSwitch = protectModeSwitch;
    }

    /**
     * Implemented by a subclass that stores the model in mViewModel and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ProtectModeItemViewModel viewModel);
}
