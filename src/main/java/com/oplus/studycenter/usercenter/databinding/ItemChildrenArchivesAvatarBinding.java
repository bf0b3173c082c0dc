package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_children_archives_avatar: the layout binds no variable and its code looks its views up by id.
 */
public abstract class ItemChildrenArchivesAvatarBinding extends ViewDataBinding {
    protected ItemChildrenArchivesAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
