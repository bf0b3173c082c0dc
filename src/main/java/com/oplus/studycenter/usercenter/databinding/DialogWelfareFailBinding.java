package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_welfare_fail: the layout binds no variable and its code looks its views up by id.
 */
public abstract class DialogWelfareFailBinding extends ViewDataBinding {
    protected DialogWelfareFailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
