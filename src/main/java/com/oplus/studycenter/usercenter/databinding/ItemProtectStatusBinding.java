/*
 * Wraps an already inflated item_protect_status view by looking up its check icon and name text
 * once, in the constructor. Nothing is bound or observed, so every ViewDataBinding hook either
 * does nothing or reports no pending work.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.usercenter.R;

/** One protect status of the account page (layout item_protect_status, included with no variables): its check mark and name. */
public class ItemProtectStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final COUITextView tvItemName;

    private ItemProtectStatusBinding(View root) {
        super((Object) null, root, 0);
        // findViewById searches the root and its descendants, so both ids must exist under the
        // given view.
        ivCheckIcon = root.findViewById(R.id.iv_check_icon);
        tvItemName = root.findViewById(R.id.tv_item_name);
    }

    @NonNull
    public static ItemProtectStatusBinding bind(@NonNull View view) {
        // Each call builds a new wrapper, and nothing is cached on the view.
        return new ItemProtectStatusBinding(view);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
