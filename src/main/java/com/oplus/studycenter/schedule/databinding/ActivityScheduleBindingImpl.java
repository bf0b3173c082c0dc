/*
 * Keeps the schedule screen in step with a ScheduleViewModel. The nickname text and the head image
 * follow two SingleLiveData values, and the recycler view shows the scheduleItems list through the
 * item binding the view model supplies. Three image buttons receive the finishActivity,
 * rollBackToToday and showAddWindow functions. setViewModel and the three observer callbacks only
 * set bits in mDirtyFlags; executeBindings later reads and clears them under the lock, re-reads
 * just the sources whose mask is hit and updates the matching views. Root padding and the layout
 * manager are applied only when bit 0x10 is set.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

public class ActivityScheduleBindingImpl extends ActivityScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the refresh layout is found by id alone, at slot 7; slots 0 to 6 are views the
        // layout tags for binding.
        sViewsWithIds.put(R.id.smart_refresh, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.ImageButton ibFinish;
    @NonNull
    private final android.widget.ImageButton ibRollBack;
    @NonNull
    private final android.widget.ImageButton ibAdd;
    @NonNull
    private final android.widget.ImageView headImage;
    @NonNull
    private final android.widget.TextView nickName;

    public ActivityScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables are watched: local field 0 is the schedule list, 1 the nickname
        // LiveData and 2 the head image LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ibFinish = (android.widget.ImageButton) bindings[1];
        this.ibFinish.setTag(null);
        this.ibRollBack = (android.widget.ImageButton) bindings[2];
        this.ibRollBack.setTag(null);
        this.ibAdd = (android.widget.ImageButton) bindings[3];
        this.ibAdd.setTag(null);
        this.headImage = (android.widget.ImageView) bindings[4];
        this.headImage.setTag(null);
        this.nickName = (android.widget.TextView) bindings[5];
        this.nickName.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Leaves only 0x10 set, which every mask in executeBindings contains, so the first pass
        // applies all views, including the one-time padding and layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel ViewModel) {
        // Bit 0x8 is in every mask except the bare 0x10 test, so a new view model re-reads all
        // sources and commands but does not reapply the padding or layout manager.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 2 are never registered here and fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScheduleItems((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelNickNameLiveData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHeadImageLiveData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScheduleItems(androidx.databinding.ObservableList ViewModelScheduleItems, int fieldId) {
        // Only BR._all sets the bit; the three handlers differ only in which bit they set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickNameLiveData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelNickNameLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeadImageLiveData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelHeadImageLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive mid-pass
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nickNameGetValue = null;
        androidx.databinding.ObservableList viewModelScheduleItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelScheduleItemBinding = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowAddWindow = null;
        java.lang.String headImageGetValue = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelFinishActivity = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelRollBackToToday = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelNickNameLiveData = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelHeadImageLiveData = null;
        com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel viewModel = mViewModel;

        // 0x1f is the union of all flags, so no source is read when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a list change, a new view model or full invalidation; the item binding is
            // re-read with the list so the adapter gets both from the same view model.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scheduleItems
                        viewModelScheduleItems = viewModel.getScheduleItems();
                        // read viewModel.scheduleItemBinding
                        viewModelScheduleItemBinding = viewModel.getScheduleItemBinding();
                    }
                    // With a null view model the list stays null and slot 0 is unregistered, so a
                    // previous list stops marking this binding dirty.
                    updateRegistration(0, viewModelScheduleItems);
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.nickNameLiveData
                        viewModelNickNameLiveData = viewModel.getNickNameLiveData();
                    }
                    // Example: the nickname LiveData emits and flags become 0x2; 0x1f and 0x1a
                    // match while 0x19, 0x18 and 0x1c do not, so only the nickname text is reset.
                    updateLiveDataRegistration(1, viewModelNickNameLiveData);


                    if (viewModelNickNameLiveData != null) {
                        // read viewModel.nickNameLiveData.value
                        nickNameGetValue = viewModelNickNameLiveData.getValue();
                    }
            }
            // 0x18 has no observable bit, so the three functions are re-read only when the view
            // model changes or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.showAddWindow()
                        viewModelShowAddWindow = viewModel.showAddWindow();
                        // read viewModel.finishActivity()
                        viewModelFinishActivity = viewModel.finishActivity();
                        // read viewModel.rollBackToToday()
                        viewModelRollBackToToday = viewModel.rollBackToToday();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.headImageLiveData
                        viewModelHeadImageLiveData = viewModel.getHeadImageLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelHeadImageLiveData);


                    if (viewModelHeadImageLiveData != null) {
                        // read viewModel.headImageLiveData.value
                        headImageGetValue = viewModelHeadImageLiveData.getValue();
                    }
            }
        }
        // Bit 0x10 comes only from the initial all-ones value and invalidateAll, so these run on
        // the first pass and after explicit invalidation; in that pass the layout manager is set
        // before the adapter below.
        if ((dirtyFlags & 0x10L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.setAnchoViewPaddingTop(this.llRoot, true);
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.recyclerView, 0, null, 0, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ibFinish, viewModelFinishActivity, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ibRollBack, viewModelRollBackToToday, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ibAdd, viewModelShowAddWindow, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // headImageGetValue stays null when the view model or LiveData is null, and that null
            // is passed on.
            com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.headImage, headImageGetValue, null, 0,null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, nickNameGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives the list and item binding read together in the 0x19 block; both are null
            // when there is no view model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelScheduleItemBinding, viewModelScheduleItems, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scheduleItems
        flag 1 (0x2L): viewModel.nickNameLiveData
        flag 2 (0x4L): viewModel.headImageLiveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
