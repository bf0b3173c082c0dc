/*
 * Keeps the historical-project screen in step with a HistoricalProjectViewModel. The degree text
 * view shows the current value of the view model's degree SingleLiveData, and the back image view
 * gets the view model's finishActivity function through onClickCommand. setViewModel, the LiveData
 * callback in onFieldChange and invalidateAll only set bits in mDirtyFlags. executeBindings later
 * takes and clears those bits under the object lock and updates only the views whose mask they
 * hit. The constructor calls invalidateAll, so the first pass binds everything.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

public class ActivityHistoricalProjectBindingImpl extends ActivityHistoricalProjectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by resource id and land at
        // slots 3 to 6 of the bindings array; slots 0 to 2 hold the views the layout tags for
        // binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_degree_of_completion, 4);
        sViewsWithIds.put(R.id.smart_refresh, 5);
        sViewsWithIds.put(R.id.rv_plan_list, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView tvDegree;

    public ActivityHistoricalProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHistoricalProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch, matching local field id 0
        // used for the degree LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.content.setTag(null);
        this.ivBack.setTag(null);
        this.tvDegree = (android.widget.TextView) bindings[2];
        this.tvDegree.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; invalidateAll narrows it to 0x4, which both masks
        // in executeBindings contain, so the first pass sets the text and the click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            setViewModel((com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel ViewModel) {
        // The field is written before the lock, then bit 0x2 marks the view model as changed;
        // notifyPropertyChanged informs listeners of the bindable property and requestRebind
        // schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDegree((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDegree(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelDegree, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; returning true makes the base class
        // request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDegreeGetValue = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelFinishActivity = null;
        com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel viewModel = mViewModel;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelDegree = null;

        // 0x7 covers a degree change (0x1), a new view model (0x2) and full invalidation (0x4).
        // Example: the LiveData emits, flags become 0x1, so this block and setText run while both
        // 0x6 blocks for the click command are skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.degree
                    viewModelDegree = viewModel.getDegree();
                }
                // Runs even with a null view model; a null LiveData drops the observer on slot 0,
                // so an earlier view model's LiveData can no longer mark this binding dirty.
                updateLiveDataRegistration(0, viewModelDegree);


                if (viewModelDegree != null) {
                    // read viewModel.degree.value
                    viewModelDegreeGetValue = viewModelDegree.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.finishActivity()
                    viewModelFinishActivity = viewModel.finishActivity();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ivBack, viewModelFinishActivity, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null view model or LiveData the value stays null and the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDegree, viewModelDegreeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.degree
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
