/*
 * Binds one parent-control menu row from a ParentControlItemViewModel: the row's height and click
 * command, its title, and whether its divider shows. Nothing is observed, so the only dirty bit,
 * 0x1, comes from the field's initial value, setViewModel and invalidateAll. Each pass clears that
 * bit and rewrites the four views from the current model.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.viewmodel.item.ParentControlItemViewModel;

/** item_parent_control: binding_1 the row (height, click), binding_2 its title, binding_3 its divider. */
public class ItemParentControlBindingImpl extends ItemParentControlBinding {
    private long mDirtyFlags = 0x1L;

    public ItemParentControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots filled from binding tags: the root at 0, then the row, title and divider at 1
        // to 3; there are no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemParentControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        guideRoot.setTag(null);
        title.setTag(null);
        divider.setTag(null);
        setRootTag(root);
        // mDirtyFlags already starts at 0x1, so requesting a rebind here is enough to trigger the
        // first pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ParentControlItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ParentControlItemViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParentControlItemViewModel viewModel = mViewModel;
        // A null view model leaves the views as the previous pass set them.
        if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
            ViewGroup.LayoutParams params = guideRoot.getLayoutParams();
            // The cast truncates toward zero, so a height of 48.7 becomes 48 pixels.
            params.height = (int) viewModel.itemHeight();
            guideRoot.setLayoutParams(params);
            ViewExtKt.onClickCommand(guideRoot, viewModel.itemClick(), false);
            title.setText(viewModel.getEntity().getTitle());
            // GONE takes the divider out of the layout rather than only hiding it.
            divider.setVisibility(viewModel.showDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
