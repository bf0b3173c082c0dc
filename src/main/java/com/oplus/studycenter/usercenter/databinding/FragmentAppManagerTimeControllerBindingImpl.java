/*
 * Binds the time controller page in the same way as the app manager page: three slots are resolved
 * from the inflated layout, and a bit mask records pending work. setViewModel sets bit 0 and
 * invalidateAll sets bit 1. Each pass reads and clears the mask under the lock, configures the
 * list's layout manager only on bit 1, and sets the list adapter from the view model whenever one
 * is present.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel;

/** The apps with their daily limits, in a list. */
public class FragmentAppManagerTimeControllerBindingImpl extends FragmentAppManagerTimeControllerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the info icon, slot 1, is found by id; the root LinearLayout (0) and the list (2)
        // come from their binding tags.
        sViewsWithIds.put(R.id.icon_info, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    /**
     * Overwritten with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAppManagerTimeControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAppManagerTimeControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 1 set, so the layout manager is installed even before
        // a view model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AppManagerTimeControllerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AppManagerTimeControllerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners of the @Bindable viewModel property see the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppManagerTimeControllerViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            // Same helper as on the app manager page, but with 0 instead of 1 as the second
            // argument and with this view model's PKG_SPANCOUNT.
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.mboundView2, 0, null, AppManagerTimeControllerViewModel.PKG_SPANCOUNT, null);
        }
        // A null view model leaves whatever adapter the list already has.
        if (viewModel != null) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, viewModel.getPkgsItemBinding(), viewModel.getPkgs(), null, null, null, null);
        }
    }
    // dirty flags: bit 0 viewModel, bit 1 the first pass
}
