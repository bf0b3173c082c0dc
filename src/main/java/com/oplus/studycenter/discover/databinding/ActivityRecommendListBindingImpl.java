/*
 * Binds the recommendation list page's layout to a RecommendListViewModel. Setting the view model
 * marks the binding dirty and schedules a rebind. executeBindings then gives the list a grid
 * layout manager with the view model's span count and item decoration, and an adapter over its
 * item binding and items. No observable field is watched, so the list is set up again only when a
 * view model is set or every binding is invalidated.
 */
package com.oplus.studycenter.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.discover.BR;
import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.RecommendListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** The recommendation list page: its list shows the view model's rows in a grid of the view model's span count. */
public class ActivityRecommendListBindingImpl extends ActivityRecommendListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id, each with its slot in the bindings array. Slots 0 and 1 hold the root
        // and the list, the views that the layout binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.srl_recommend, 5);
    }

    public ActivityRecommendListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityRecommendListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.content.setTag(null);
        this.rvRecommend.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind, so the first executeBindings sets up the list once a view
            // model is there.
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
        if (BR.viewModel == variableId) {
            setViewModel((RecommendListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecommendListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // The flags are read and cleared under the lock, so a change that arrives while
            // binding marks the binding dirty again.
            mDirtyFlags = 0;
        }
        RecommendListViewModel viewModel = mViewModel;
        // Either flag rebuilds both the layout manager and the adapter. With a null view model,
        // the list keeps what it had.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            ViewExtKt.setLayoutManager(this.rvRecommend, ViewExtKt.RECYCLERVIEW_GRID, null, viewModel.getSpanCount(), viewModel.getItemDecoration());
            BindingRecyclerViewAdapters.setAdapter(this.rvRecommend, viewModel.getItemBinding(), viewModel.getItems(), null, null, null, null);
        }
    }

    /**
     * All bits are set before the constructor body runs, and the constructor's invalidateAll call
     * then narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
