/*
 * Shows the three reminder strings of a ScheduleReminderViewModel: plan time, title and content
 * each come from an ObservableField and go into their own text view. setViewModel and the
 * per-field callbacks only set bits in mDirtyFlags. executeBindings swaps the flags to zero under
 * the lock, then re-reads and re-registers only the fields whose mask is hit before setting the
 * texts. The Button and the title TextView are found by id only and receive no values here.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

public class ActivityScheduleReminderBindingImpl extends ActivityScheduleReminderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        // These two views have ids but no binding expressions, so they take slots 4 and 5 after
        // the tagged slots 0 to 3.
        sViewsWithIds.put(R.id.bt_understood, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvPlanTime;
    @NonNull
    private final android.widget.TextView tvPlanTitle;
    @NonNull
    private final android.widget.TextView tvPlanContent;

    public ActivityScheduleReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityScheduleReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables are tracked: local field 0 is planTime, 1 planTitle and 2 planContent.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvPlanTime = (android.widget.TextView) bindings[1];
        this.tvPlanTime.setTag(null);
        this.tvPlanTitle = (android.widget.TextView) bindings[2];
        this.tvPlanTitle.setTag(null);
        this.tvPlanContent = (android.widget.TextView) bindings[3];
        this.tvPlanContent.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x10, which each mask contains, so the first pass
        // fills all three texts.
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
            setViewModel((com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the masks 0x19, 0x1a and 0x1c, so a new view model refreshes all
            // three texts and moves each registration to the new view model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlanTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPlanTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlanContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlanTime(androidx.databinding.ObservableField<java.lang.String> ViewModelPlanTime, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; the three handlers differ only in
        // which bit they set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelPlanTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanContent(androidx.databinding.ObservableField<java.lang.String> ViewModelPlanContent, int fieldId) {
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
            // Copying and then clearing under the lock keeps changes raised during this pass for a
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPlanTimeGet = null;
        com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel viewModel = mViewModel;
        java.lang.String viewModelPlanTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlanContent = null;
        java.lang.String viewModelPlanContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlanTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlanTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: planTitle changes and flags become 0x2; 0x1f and 0x1a match while 0x19 and
            // 0x1c do not, so only tvPlanTitle is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.planTime
                        viewModelPlanTime = viewModel.getPlanTime();
                    }
                    // A null field, as with a null view model, unregisters slot 0, so the old
                    // field stops marking this binding dirty.
                    updateRegistration(0, viewModelPlanTime);


                    if (viewModelPlanTime != null) {
                        // read viewModel.planTime.get()
                        viewModelPlanTimeGet = viewModelPlanTime.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.planTitle
                        viewModelPlanTitle = viewModel.getPlanTitle();
                    }
                    updateRegistration(1, viewModelPlanTitle);


                    if (viewModelPlanTitle != null) {
                        // read viewModel.planTitle.get()
                        viewModelPlanTitleGet = viewModelPlanTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.planContent
                        viewModelPlanContent = viewModel.getPlanContent();
                    }
                    updateRegistration(2, viewModelPlanContent);


                    if (viewModelPlanContent != null) {
                        // read viewModel.planContent.get()
                        viewModelPlanContentGet = viewModelPlanContent.get();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model or field leaves the string null, and setText receives that null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanTime, viewModelPlanTimeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanTitle, viewModelPlanTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanContent, viewModelPlanContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.planTime
        flag 1 (0x2L): viewModel.planTitle
        flag 2 (0x4L): viewModel.planContent
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
