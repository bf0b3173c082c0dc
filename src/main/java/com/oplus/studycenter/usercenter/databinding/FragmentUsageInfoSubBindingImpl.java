/*
 * Keeps a usage-info screen in step with a UsageInfoSubViewModel. Its four SingleLiveData values
 * (mode, CytaLiaDatas, selectIndex, selectDateTime) and its toLeft/toRight callbacks feed a bar
 * chart, two arrow images, several text views and a RecyclerView. Each source owns one bit of
 * mDirtyFlags: mode 0x1, CytaLiaDatas 0x2, selectIndex 0x4, selectDateTime 0x8, view model 0x10
 * and full invalidation 0x20. setViewModel, invalidateAll and the onChange handlers only set bits
 * and request a rebind. executeBindings then snapshots the bits and reruns only the reads and
 * setters whose masks overlap them, adding local bits that decide which list entries it may read.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

/**
 * The chart, content layout, loading animation, RecyclerView and tip views are handed to the super
 * constructor; the eight views kept here only receive values from executeBindings.
 */
public class FragmentUsageInfoSubBindingImpl extends FragmentUsageInfoSubBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id instead of by binding tag, each mapped to its slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10, 11 and 12 must match the indexes the constructor casts for the content layout,
        // tip and loading view.
        sViewsWithIds.put(R.id.content_view, 10);
        sViewsWithIds.put(R.id.tip, 11);
        sViewsWithIds.put(R.id.loadingView, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 13-slot array, indexes 0 to 12, which the private constructor below
     * unpacks.
     */
    public FragmentUsageInfoSubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentUsageInfoSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields and matches ids 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.oplus.anim.EffectiveAnimationView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Tags on the mapped views are cleared once each view has its slot.
        this.barChart.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Runs last so the first pass binds every view. The initial all-ones value of mDirtyFlags
        // is replaced here by 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 lies inside every source mask that executeBindings
                // tests (0x30, 0x31, 0x34, 0x36, 0x37, 0x38), so this bit alone re-reads every
                // value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x20 alone, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in every mask that reads from the view model, so a new view model
            // refreshes all values and re-registers its observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // No view is touched here; the new values reach the views in executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 mode, 1 CytaLiaDatas, 2
        // selectIndex, 3 selectDateTime. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMode((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCytaLiaDatas((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.ArrayList<java.util.ArrayList<com.oplus.studycenter.data.entity.AppUsageInfoEntity>>>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectIndex((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectDateTime((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMode(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<Integer> ViewModelMode, int fieldId) {
        // A bit is set only when fieldId matches BR._all; any other fieldId returns false and sets
        // nothing. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCytaLiaDatas(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.ArrayList<java.util.ArrayList<com.oplus.studycenter.data.entity.AppUsageInfoEntity>>> ViewModelCytaLiaDatas, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectIndex(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<Integer> ViewModelSelectIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectDateTime(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<String> ViewModelSelectDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelModeGetValue = null;
        java.util.ArrayList viewModelCytaLiaDatasGetValue = null;
        int viewModelSelectIndexGetValueUnboxed = 0;
        com.oplus.studycenter.data.entity.AppUsageInfoEntity itemInfo = null;
        int viewModelModeGetValueUnboxed = 0;
        java.lang.Integer viewModelSelectIndexGetValue = null;
        java.lang.String viewModelGetUnit = null;
        java.lang.String viewModelSelectDateTimeGetValue = null;
        java.lang.String itemInfoUsageDuration = null;
        // Every read in this pass uses this one local reference, even if setViewModel runs
        // meanwhile.
        com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel viewModel = mViewModel;
        java.lang.String viewModelGetTitle = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> viewModelMode = null;
        java.util.ArrayList selectedDayInfos = null;
        java.lang.String itemInfoGetTime = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelToRight = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelToLeft = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelSelectDateTime = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> viewModelSelectIndex = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.ArrayList<java.util.ArrayList<com.oplus.studycenter.data.entity.AppUsageInfoEntity>>> viewModelCytaLiaDatas = null;
        int viewModelCytaLiaDatasSize = 0;
        boolean viewModelCytaLiaDatasSizeGtSelectIndex = false;
        boolean viewModelSelectIndexIsFirst = false;
        boolean viewModelSelectIndexNotFirst = false;
        boolean viewModelSelectIndexIsLast = false;
        boolean viewModelSelectIndexNotLast = false;
        java.lang.String selectedTimeText = null;
        java.lang.String selectedDurationText = null;

        // 0x3f covers all six source bits; the derived bits 0x40 to 0x2000 are added only inside
        // this block.
        if ((dirtyFlags & 0x3fL) != 0) {

                // The callbacks are fetched only when the view model changes or on full
                // invalidation. With a null view model they stay null.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel::toRight
                            viewModelToRight = viewModel.toRight();

                            // read viewModel::toLeft
                            viewModelToLeft = viewModel.toLeft();
                        }
                }
                // Mode, data and index are read together because the bar chart, the arrow states
                // and the texts combine them.
                if ((dirtyFlags & 0x37L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getMode()
                            viewModelMode = viewModel.getMode();
                            // read viewModel.getCytaLiaDatas()
                            viewModelCytaLiaDatas = viewModel.getCytaLiaDatas();
                            // read viewModel.getSelectIndex()
                            viewModelSelectIndex = viewModel.getSelectIndex();
                        }
                        // Links each LiveData to local field ids 0 to 2, so its later changes come
                        // back through onFieldChange with that id.
                        updateLiveDataRegistration(0, viewModelMode);
                        updateLiveDataRegistration(1, viewModelCytaLiaDatas);
                        updateLiveDataRegistration(2, viewModelSelectIndex);

                        if (viewModelMode != null) {
                            // read viewModel.getMode().getValue()
                            viewModelModeGetValue = viewModelMode.getValue();
                        }
                        if (viewModelCytaLiaDatas != null) {
                            // read viewModel.getCytaLiaDatas().getValue()
                            viewModelCytaLiaDatasGetValue = viewModelCytaLiaDatas.getValue();
                        }
                        // A null LiveData or value leaves these Integers null. safeUnbox below
                        // turns null into 0, so an unset index reads as the first entry.
                        if (viewModelSelectIndex != null) {
                            // read viewModel.getSelectIndex().getValue()
                            viewModelSelectIndexGetValue = viewModelSelectIndex.getValue();
                        }

                        // read safeUnbox(viewModel.getMode().getValue())
                        viewModelModeGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeGetValue);
                        // read safeUnbox(viewModel.getSelectIndex().getValue())
                        viewModelSelectIndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectIndexGetValue);

                    // Title and unit depend only on the mode value, with 0 when the mode is unset.
                    if ((dirtyFlags & 0x31L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.getTitle(safeUnbox(viewModel.getMode().getValue()))
                                viewModelGetTitle = viewModel.getTitle(viewModelModeGetValueUnboxed);
                                // read viewModel.getUnit(safeUnbox(viewModel.getMode().getValue()))
                                viewModelGetUnit = viewModel.getUnit(viewModelModeGetValueUnboxed);
                            }
                    }
                    // Example: index 0 makes IsFirst true and NotFirst false, which later disables
                    // mboundView3.
                    if ((dirtyFlags & 0x34L) != 0) {

                        // read safeUnbox(viewModel.getSelectIndex().getValue()) == 0
                        viewModelSelectIndexIsFirst = viewModelSelectIndexGetValueUnboxed == 0;
                        if(viewModelSelectIndexIsFirst) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }

                        viewModelSelectIndexNotFirst = !viewModelSelectIndexIsFirst;
                    }
                    // Example with an empty list: size stays 0 and the index unboxes to 0.
                    if ((dirtyFlags & 0x36L) != 0) {

                            if (viewModelCytaLiaDatasGetValue != null) {
                                // read viewModel.getCytaLiaDatas().getValue().size()
                                viewModelCytaLiaDatasSize = viewModelCytaLiaDatasGetValue.size();
                            }
                        // read (viewModel.getCytaLiaDatas().getValue().size()) > (safeUnbox(viewModel.getSelectIndex().getValue()))
                        viewModelCytaLiaDatasSizeGtSelectIndex = viewModelCytaLiaDatasSize > viewModelSelectIndexGetValueUnboxed;
                        // Size 3 and index 1: 3 > 1 sets 0x80 and 0x800, so the day's time and
                        // duration are read. Size 0 and index 0: 0 > 0 is false, so those bits
                        // stay clear and the list lookup below is skipped.
                        if(viewModelCytaLiaDatasSizeGtSelectIndex) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x400L;
                        }

                        // read safeUnbox(viewModel.getSelectIndex().getValue()) == (viewModel.getCytaLiaDatas().getValue().size()) - (1)
                        viewModelSelectIndexIsLast = viewModelSelectIndexGetValueUnboxed == viewModelCytaLiaDatasSize - 1;
                        // Size 3 and index 2: 2 == 2 makes NotLast false and disables mboundView1.
                        // Size 0 gives 0 == -1, which is false, so an empty list never counts as
                        // last.
                        if(viewModelSelectIndexIsLast) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }

                        viewModelSelectIndexNotLast = !viewModelSelectIndexIsLast;
                    }
                }
                // selectDateTime is registered as field 3 and feeds only mboundView8.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSelectDateTime()
                            viewModelSelectDateTime = viewModel.getSelectDateTime();
                        }
                        updateLiveDataRegistration(3, viewModelSelectDateTime);

                        if (viewModelSelectDateTime != null) {
                            // read viewModel.getSelectDateTime().getValue()
                            viewModelSelectDateTimeGetValue = viewModelSelectDateTime.getValue();
                        }
                }
        }
        // Entered only when size > index was found true, so get is never asked for an index at or
        // beyond the list size.
        if ((dirtyFlags & 0x880L) != 0) {

                if (viewModelCytaLiaDatasGetValue != null) {
                    // read viewModel.getCytaLiaDatas().getValue().get(safeUnbox(viewModel.getSelectIndex().getValue()))
                    selectedDayInfos = (java.util.ArrayList) viewModelCytaLiaDatasGetValue.get(viewModelSelectIndexGetValueUnboxed);
                }
                // An empty or null day leaves itemInfo null, which the two reads below allow for.
                if (selectedDayInfos != null && !selectedDayInfos.isEmpty()) {
                    // first entry of the selected day
                    itemInfo = (com.oplus.studycenter.data.entity.AppUsageInfoEntity) selectedDayInfos.get(0);
                }

                if ((dirtyFlags & 0x80L) != 0) {
                    if (itemInfo != null) {
                        // read itemInfo.getTime()
                        itemInfoGetTime = itemInfo.getTime();
                    }
                }

                // A null itemInfo passes 0. A total of 90 passes 90 * 1000 = 90000 to
                // timeStamp2DurationSub.
                if ((dirtyFlags & 0x800L) != 0) {
                    // read timeStamp2DurationSub(itemInfo.getUsageTotalTime() * 1000)
                    itemInfoUsageDuration = com.oplus.studycenter.common.ext.DateExt.timeStamp2DurationSub((itemInfo != null ? itemInfo.getUsageTotalTime() : 0L) * 1000L);
                }
        }
        // When the index is not below the size, both texts fall back to the empty string resource
        // instead of stale day values.
        if ((dirtyFlags & 0x36L) != 0) {

            selectedTimeText = viewModelCytaLiaDatasSizeGtSelectIndex ? itemInfoGetTime : this.mboundView2.getResources().getString(R.string.empty);
            selectedDurationText = viewModelCytaLiaDatasSizeGtSelectIndex ? itemInfoUsageDuration : this.mboundView5.getResources().getString(R.string.empty);
        }

        if ((dirtyFlags & 0x37L) != 0) {

            // The chart gets the unboxed index, the list (which may be null) and the mode,
            // whenever any of those three, the view model or full invalidation is dirty.
            com.oplus.studycenter.usercenter.ext.UsageInfoExtKt.setUsageInfoOfBar(this.barChart, viewModelSelectIndexGetValueUnboxed, viewModelCytaLiaDatasGetValue, viewModelModeGetValueUnboxed);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // mboundView1 stays enabled unless the index is the last entry; its clicks run toLeft.
            com.oplus.studycenter.common.ext.ViewExtKt.setEnable(this.mboundView1, viewModelSelectIndexNotLast);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, selectedTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, selectedDurationText);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Click handlers are rebound only when the callbacks were refetched.
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView1, viewModelToLeft, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView3, viewModelToRight, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // mboundView3 stays enabled unless the index is 0; its clicks run toRight.
            com.oplus.studycenter.common.ext.ViewExtKt.setEnable(this.mboundView3, viewModelSelectIndexNotFirst);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelGetUnit);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The date text may be null when the view model or its value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelSelectDateTimeGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on full invalidation (0x20), not when the view model or its data changes.
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.recyclerView, 0, null, 0, null);
        }
    }
}
