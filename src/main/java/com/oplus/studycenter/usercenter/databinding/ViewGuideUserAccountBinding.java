package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_guide_user_account: the layout binds no variable and its code looks its views up by id.
 */
public abstract class ViewGuideUserAccountBinding extends ViewDataBinding {
    protected ViewGuideUserAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
