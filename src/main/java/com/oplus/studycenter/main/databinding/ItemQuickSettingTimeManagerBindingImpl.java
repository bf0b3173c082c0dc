/*
 * Fills a time-limit item from its view model. The title, margin and click action come directly
 * from the view model, the background depends on the select LiveData, and four texts and two row
 * visibilities come from the first day rule of the data LiveData. The select and data LiveData are
 * observed as local fields 0 and 1. Their changes, a new view model or invalidateAll set dirty
 * bits, and executeBindings recomputes and writes only the groups whose masks match. Any null
 * along the data chain leaves the durations at 0 and the can-use text null.
 */
package com.oplus.studycenter.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.common.ext.DateExt;
import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.data.entity.UseTimeModelEntity;
import com.oplus.studycenter.main.BR;
import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemQuickSettingTimeManagerBindingImpl extends ItemQuickSettingTimeManagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every view here has an expression and is found by its slot, not by id.
        sViewsWithIds = null;
    }
    /**
     * Slots 0 to 8 from mapBindings: the root frame, the selectable container, the title and time
     * texts, and the two single-use rows with their texts.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView2;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView3;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView8;

    /**
     * Dirty bits: 0x1 means select changed, 0x2 means data changed, 0x4 means the view model was
     * set and 0x8 means invalidateAll. All bits start set until the constructor narrows them to
     * 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemQuickSettingTimeManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the number of slots, one for each bound view 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemQuickSettingTimeManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: select is registered as id 0 and data as id 1 in executeBindings.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garberex.appcompat.textview.COUITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garberex.appcompat.textview.COUITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garberex.appcompat.textview.COUITextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garberex.appcompat.textview.COUITextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.garberex.appcompat.textview.COUITextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateLiveDataRegistration calls: 0 is select and 1 is data.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelect((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.UseTimeModelEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelect(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelSelect, int fieldId) {
        // Only whole-value changes mark the binding dirty. Returning true schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.UseTimeModelEntity> ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made during this pass
        // triggers a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OneQuickSettingKeySetItemViewModel viewModel = mViewModel;
        Drawable viewModelSelectDrawable = null;
        int singleTimeVisibility = 0;
        int viewModelMarginLeft = 0;
        Function0<Unit> viewModelOnItemClick = null;
        String singleTotalTimeText = null;
        String totalTimeText = null;
        String singleResetTimeText = null;
        String canUseTimeText = null;
        String viewModelGetTitle = null;

        // Mask 0xf covers every source, so any dirty bit enters the recompute block.
        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xc means only a new view model or invalidateAll. Title, margin and click are
            // read from the view model itself, so a LiveData change does not re-read them.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelMarginLeft = viewModel.marginLeft();
                    viewModelOnItemClick = viewModel.onItemClick();
                    viewModelGetTitle = viewModel.getTitle();
                }
            }
            // Mask 0xd is select, view model or invalidate. For example, a data-only change (0x2)
            // gives 0x2 & 0xd = 0, so the background is left as it was.
            if ((dirtyFlags & 0xdL) != 0) {
                SingleLiveData<Boolean> viewModelSelect = null;
                if (viewModel != null) {
                    viewModelSelect = viewModel.getSelect();
                }
                // Registering even a null LiveData drops the observer on the old view model's
                // select LiveData.
                updateLiveDataRegistration(0, viewModelSelect);
                // A null select LiveData or a null value unboxes to false, which selects the
                // unselected background.
                boolean viewModelSelectValue = ViewDataBinding.safeUnbox(viewModelSelect != null ? viewModelSelect.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelSelectValue) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // The drawable is resolved with the context of mboundView1, the view that receives
                // it.
                viewModelSelectDrawable = viewModelSelectValue
                        ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_select_radius)
                        : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_quick_setting_time_unselect);
            }
            // Mask 0xe is data, view model or invalidate. A select-only change (0x1) skips all of
            // the text work.
            if ((dirtyFlags & 0xeL) != 0) {
                SingleLiveData<UseTimeModelEntity> viewModelData = null;
                UseTimeModelEntity viewModelDataValue = null;
                ArrayList<UseTimeModelEntity.DayRule> dayRules = null;
                UseTimeModelEntity.DayRule dayRule = null;
                UseTimeModelEntity.Rule rule = null;
                long canUseSingleTotalTime = 0L;
                long canUseTotalTime = 0L;
                long canUseSingleResetTime = 0L;
                ArrayList<String> canUseTimes = null;

                if (viewModel != null) {
                    viewModelData = viewModel.getData();
                }
                updateLiveDataRegistration(1, viewModelData);
                if (viewModelData != null) {
                    viewModelDataValue = viewModelData.getValue();
                }
                if (viewModelDataValue != null) {
                    dayRules = viewModelDataValue.getDayRules();
                }
                // Only the first day rule is read. A null or empty list leaves dayRule null, and
                // every later step falls back to its default.
                if (dayRules != null && !dayRules.isEmpty()) {
                    dayRule = dayRules.get(0);
                }
                if (dayRule != null) {
                    rule = dayRule.getRule();
                }
                // With no rule, all three durations stay 0 and are still formatted, so the texts
                // show whatever timeStamp2DurationSub returns for 0.
                if (rule != null) {
                    canUseSingleTotalTime = rule.getCanUseSingleTotalTime();
                    canUseTimes = rule.getCanUseTimes();
                    canUseTotalTime = rule.getCanUseTotalTime();
                    canUseSingleResetTime = rule.getCanUseSingleResetTime();
                }
                singleTotalTimeText = DateExt.timeStamp2DurationSub(canUseSingleTotalTime);
                // the single-use rows are only shown when a single-use limit is set
                boolean hasSingleTotalTime = canUseSingleTotalTime > 0L;
                totalTimeText = DateExt.timeStamp2DurationSub(canUseTotalTime);
                singleResetTimeText = DateExt.timeStamp2DurationSub(canUseSingleResetTime);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (hasSingleTotalTime) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Only the first can-use time is shown. It is null when the list is null or empty.
                canUseTimeText = canUseTimes != null && !canUseTimes.isEmpty() ? canUseTimes.get(0) : null;
                // For example, canUseSingleTotalTime 0 hides both single-use rows with GONE, while
                // any positive value shows them.
                singleTimeVisibility = hasSingleTotalTime ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The writes use the same masks as the reads, so a view changes only when one of its
        // inputs may have changed. Views whose group is skipped keep their earlier values.
        if ((dirtyFlags & 0xcL) != 0) {
            // The view model's margin value is applied to the root frame together with its click
            // action.
            ViewExtKt.setLayoutMargins(this.mboundView0, 0, 0, viewModelMarginLeft, 0, 0);
            ViewExtKt.onClickCommand(this.mboundView0, viewModelOnItemClick, false);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelGetTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, viewModelSelectDrawable);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, canUseTimeText);
            TextViewBindingAdapter.setText(this.mboundView4, totalTimeText);
            // Both single-use rows share one visibility, so they always appear or disappear
            // together.
            this.mboundView5.setVisibility(singleTimeVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, singleTotalTimeText);
            this.mboundView7.setVisibility(singleTimeVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, singleResetTimeText);
        }
    }

}
