package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_set_cytalia_psw: the layout binds no variable and its code looks its views up by id.
 */
public abstract class FragmentSetCytaliaPswBinding extends ViewDataBinding {
    protected FragmentSetCytaliaPswBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
