/*
 * Connects a StudyPlanViewModel to the study-plan screen. The constructor collects the inflated
 * views into a 13-slot array. Each rebind then copies the view model's click and calendar
 * callbacks onto views, shows or hides one LinearLayout, and sets the date text. Pending work is
 * tracked as bits in mDirtyFlags: setViewModel, invalidateAll and LiveData observers set bits and
 * request a rebind, and executeBindings takes and clears all bits under the object's lock before
 * it touches any view. The two LiveData properties are observed through local slots 0 and 1, and
 * onFieldChange maps each slot back to its bit.
 */
package com.oplus.studycenter.schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.haibin.calendarview.Calendar;
import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class ActivityStudyPlanBindingImpl extends ActivityStudyPlanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expressions, keyed by resource id with their slot
     * in the bindings array, so that mapBindings can locate them. Slots 9 to 12 hold the title,
     * week layout, refresh layout and list.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sIncludes stays null because the layout has no included layouts to map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.cl_week_layout, 10);
        sViewsWithIds.put(R.id.smart_refresh, 11);
        sViewsWithIds.put(R.id.rv_plan_list, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Slot 8, an ImageView with no public field whose clicks go to the view model's toAddPlan
     * callback. Slot 7 above is the LinearLayout whose visibility follows hasNoPlan.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * 13 is the slot count: slots 0 to 8 are tagged views that carry expressions, and slots 9 to
     * 12 are the id-only views.
     */
    public ActivityStudyPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityStudyPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots registered in executeBindings. Each array index must
        // match the slot the view was given when the layout was processed; slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, root, 2
            , (com.haibin.calendarview.CalendarView) bindings[5]
            , (com.haibin.calendarview.CalendarLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11]
            , (com.garberex.appcompat.textview.COUITextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The tagged views carried binding tags only so that mapBindings could find them; clearing
        // them here returns each view's tag to null.
        this.calendar.setTag(null);
        this.content.setTag(null);
        this.ivBack.setTag(null);
        this.llHistoricalProject.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvDate.setTag(null);
        this.viewLeftArrow.setTag(null);
        this.viewRightArrow.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x8, and every mask in executeBindings includes that bit, so the
        // first rebind writes every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 on its own already selects every block
                // in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 re-reads every expression rooted at the view model, which includes choosing
            // which LiveData objects are observed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for hasNoPlan and 1 for
        // toDayDate. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasNoPlan((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelToDayDate((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasNoPlan(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelHasNoPlan, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; any other fieldId is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToDayDate(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelToDayDate, int fieldId) {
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
        // Taking a snapshot and clearing it under the lock means changes that arrive while views
        // are being updated set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasNoPlanViewVISIBLEViewGONE = 0;
        java.lang.String viewModelToDayDateGet = null;
        Function0<Unit> viewModelNextWeek = null;
        Function0<Unit> viewModelFinishActivity = null;
        java.lang.Boolean viewModelHasNoPlanGet = false;
        Function1<Calendar, Unit> viewModelOnCalendarSelectCommand = null;
        Function2<Integer, List<Calendar>, Unit> viewModelOnPageChangeCommand = null;
        Function0<Unit> viewModelLastWeek = null;
        Function0<Unit> viewModelShowDateDialog = null;
        Function0<Object> viewModelToAddPlan = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelToDayDate = null;
        Function0<Object> viewModelStartHistoricalProject = null;
        com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel viewModel = mViewModel;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelHasNoPlan = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is hasNoPlan (0x1), viewModel (0x4) and invalidate-all (0x8). A toDayDate
            // change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasNoPlan
                    viewModelHasNoPlan = viewModel.getHasNoPlan();
                }
                // Re-registering slot 0 moves the observer to the current hasNoPlan LiveData, or
                // drops it when the view model or that property is null.
                updateLiveDataRegistration(0, viewModelHasNoPlan);


                // A null view model, LiveData or value ends up as false after safeUnbox, which
                // hides the layout with GONE. For example, hasNoPlan holding true yields
                // View.VISIBLE.
                if (viewModelHasNoPlan != null) {
                    // read viewModel.hasNoPlan.value
                    viewModelHasNoPlanGet = viewModelHasNoPlan.getValue();
                }


                // read safeUnbox(viewModel.hasNoPlan.value)
                viewModelHasNoPlanGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNoPlanGet);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelHasNoPlanGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read safeUnbox(viewModel.hasNoPlan.value) ? View.VISIBLE : View.GONE
                viewModelHasNoPlanViewVISIBLEViewGONE = ((viewModelHasNoPlanGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Mask 0xc is viewModel (0x4) plus invalidate-all (0x8), so LiveData changes never re-read
        // the callbacks. With a null view model, every callback stays null and null is what each
        // view receives.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.nextWeek()
                    viewModelNextWeek = viewModel.nextWeek();
                    // read viewModel.finishActivity()
                    viewModelFinishActivity = viewModel.finishActivity();
                    // read viewModel.onCalendarSelectCommand()
                    viewModelOnCalendarSelectCommand = viewModel.onCalendarSelectCommand();
                    // read viewModel.onPageChangeCommand()
                    viewModelOnPageChangeCommand = viewModel.onPageChangeCommand();
                    // read viewModel.lastWeek()
                    viewModelLastWeek = viewModel.lastWeek();
                    // read viewModel.showDateDialog()
                    viewModelShowDateDialog = viewModel.showDateDialog();
                    // read viewModel.toAddPlan()
                    viewModelToAddPlan = viewModel.toAddPlan();
                    // read viewModel.startHistoricalProject()
                    viewModelStartHistoricalProject = viewModel.startHistoricalProject();
                }
        }
        // Mask 0xe is toDayDate (0x2), viewModel (0x4) and invalidate-all (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.toDayDate
                    viewModelToDayDate = viewModel.getToDayDate();
                }
                // The slot 1 observer follows whichever toDayDate LiveData is current, or is
                // removed when that is null.
                updateLiveDataRegistration(1, viewModelToDayDate);


                if (viewModelToDayDate != null) {
                    // read viewModel.toDayDate.value
                    viewModelToDayDateGet = viewModelToDayDate.getValue();
                }
        }
        // The calendar receives the date-select and page-change callbacks. The back icon,
        // historical-project row, add icon, date text and both arrows receive click callbacks,
        // each with false as the third argument.
        if ((dirtyFlags & 0xcL) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onCalendarSelectCommand(this.calendar, viewModelOnCalendarSelectCommand);
            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onPageChangeCommand(this.calendar, viewModelOnPageChangeCommand);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ivBack, viewModelFinishActivity, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.llHistoricalProject, viewModelStartHistoricalProject, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView8, viewModelToAddPlan, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.tvDate, viewModelShowDateDialog, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.viewLeftArrow, viewModelLastWeek, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.viewRightArrow, viewModelNextWeek, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the VISIBLE or GONE value computed under the same 0xd mask; outside that mask
            // the local value is unused.
            this.mboundView7.setVisibility(viewModelHasNoPlanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null view model, LiveData or value passes null as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelToDayDateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasNoPlan
        flag 1 (0x2L): viewModel.toDayDate
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.hasNoPlan.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.hasNoPlan.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
