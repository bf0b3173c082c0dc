/*
 * Attaches five click commands to the tagged rows, each calling a method on the AboutViewModel
 * held at bind time. setViewModel sets the single dirty bit 0x1 and requests a rebind.
 * executeBindings clears the mask and, if that bit was set and a view model exists, replaces all
 * five handlers.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.AboutViewModel;

/** fragment_about: binding_1 help (feedback), binding_2..4 the policies, binding_5 the revocation; icon and version by id. */
public class FragmentAboutBindingImpl extends FragmentAboutBinding {
    /**
     * Only indices 6 and 7 are found by id; indices 0 to 5 are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_about_icon, 6);
        sViewsWithIds.put(R.id.version, 7);
    }

    /**
     * Holds mapped indices 1 to 5 in order, and executeBindings relies on this order to choose
     * which handler goes on which view.
     */
    private final View[] items = new View[5];
    /**
     * Starting at 0x1 makes the first pass after construction run, which is why the constructor
     * calls requestRebind rather than invalidateAll.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings was asked for 8 slots, indices 0 to 7: the root, the five rows and the two
        // views found by id.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < items.length; i++) {
            items[i] = (View) bindings[i + 1];
            items[i].setTag(null);
        }
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((AboutViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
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
        AboutViewModel viewModel = mViewModel;
        // Without bit 0x1, or with a null view model, the pass ends here, so no handler is
        // attached until a view model is set.
        if ((dirtyFlags & 0x1L) == 0 || viewModel == null) return;
        // Each lambda captures the local viewModel snapshot and returns null as its Function0
        // result.
        ViewExtKt.onClickCommand(items[0], () -> { viewModel.toFeedback(); return null; }, false);
        ViewExtKt.onClickCommand(items[1], () -> { viewModel.toPolicy(AboutViewModel.PERSONAL_POLICY); return null; }, false);
        ViewExtKt.onClickCommand(items[2], () -> { viewModel.toPolicy(AboutViewModel.KID_POLICY); return null; }, false);
        ViewExtKt.onClickCommand(items[3], () -> { viewModel.toPolicy(AboutViewModel.THIRD_AGREEMENT); return null; }, false);
        ViewExtKt.onClickCommand(items[4], () -> { viewModel.toRevocation(); return null; }, false);
    }
}
