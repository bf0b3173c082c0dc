/*
 * Binds one recommended item's row to a RecommendItemViewModel. Setting the view model schedules a
 * rebind, and executeBindings reads the item from the view model's data to fill the cover image,
 * the tag badge, the title, the subtitle and the row's tap command. The item is read only while
 * binding and no field change is watched, so a later change to the data shows only after the next
 * rebind.
 */
package com.oplus.studycenter.discover.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.data.entity.RecommendItem;
import com.oplus.studycenter.discover.BR;
import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.item.RecommendItemViewModel;

/**
 * A recommended item of a list (layouts item_child_recommend and item_child_reommend_kind): its cover, tag
 * badge, title and subtitle; a tap opens it (its details, or the installed app).
 */
public class ItemChildRecommendBindingImpl extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids of the four views, each with its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.tag, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
    }

    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView tag;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subTitle;
    @Nullable
    private RecommendItemViewModel mViewModel;

    public ItemChildRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemChildRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cover = (ImageView) bindings[1];
        this.tag = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        this.subTitle = (TextView) bindings[4];
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first bind of whatever view model is set by
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
            this.mViewModel = (RecommendItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.viewModel);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every rebind fills all views whatever flags were set, so the flags are only cleared
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        RecommendItemViewModel viewModel = mViewModel;
        RecommendItem item = viewModel != null ? viewModel.getData().getValue() : null;
        // With no view model, or with no item in its data, the views keep what they last showed.
        if (item == null) {
            return;
        }
        ViewExtKt.setImageUri(this.cover, item.getCover(), null, 0, null);
        // A null or empty tag clears the badge. Any other tag asks the view model for its
        // drawable.
        this.tag.setImageDrawable(TextUtils.isEmpty(item.getTag()) ? null : viewModel.getImgBg(item.getTag()));
        this.title.setText(item.getTitle());
        this.subTitle.setText(item.getSubTitle());
        // A tap on the whole row runs the view model's jumpStore command.
        ViewExtKt.onClickCommand(getRoot(), viewModel.jumpStore(), false);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
