package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_usage_info: the layout binds no variable and its code looks its views up by id.
 */
public abstract class ItemUsageInfoBinding extends ViewDataBinding {
    protected ItemUsageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
