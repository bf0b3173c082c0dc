/*
 * Binds a UseTimeManagerViewModel to a settings layout with three switch-controlled rules, each
 * filled from either the workday or the holiday data depending on the view model's index LiveData.
 * Seven LiveData are observed through updateLiveDataRegistration, and a change to one of them sets
 * one low bit of mDirtyFlags through onFieldChange. setViewModel sets bit 0x80 and invalidateAll
 * sets bit 0x100. executeBindings takes and clears those bits, then widens them into per-source
 * read bits (0x2000 and above) chosen by whether the index is zero, so only the active day type's
 * LiveData are read. It then writes checked state, visibility, duration text and listeners to the
 * views of each dirty group.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.common.ext.DateExt;
import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class UseTimeRuleViewBindingImpl extends UseTimeRuleViewBinding {

    /**
     * The layout has no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Lists views that have an id but no binding expression. The container id maps to slot 11,
     * which the private constructor reads from the bindings array and passes to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.use_times_container, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Switch of the times rule. Its checked state follows the first element of the active
     * CanUseTimes triple, and its listener comes from onCanUseTimesCheckedChangeListener.
     */
    @NonNull
    private final COUISwitch mboundView1;
    /**
     * Shown only while the active times rule is enabled.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Switch of the total-time rule, checked from the first element of the active total-time pair.
     */
    @NonNull
    private final COUISwitch mboundView3;
    /**
     * Shows the third element of the active single-total-time triple, formatted by
     * DateExt.timeStamp2DurationSub.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Row that is hidden unless the active total-time rule is on. A click runs the command from
     * toSelectCanUseTime(0).
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Shows the Long of the active total-time pair as formatted text.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Switch of the single-total-time rule, checked from the first element of the active triple.
     */
    @NonNull
    private final COUISwitch mboundView6;
    /**
     * Row that is visible with the single-total-time rule. A click runs toSelectCanUseTime(1).
     */
    @NonNull
    private final LinearLayout mboundView7;
    /**
     * Shows the second element of the active single-total-time triple.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * Row that shares its visibility with mboundView7. A click runs toSelectCanUseTime(2).
     */
    @NonNull
    private final LinearLayout mboundView9;

    /**
     * The 12 binding slots are 0 to 10 for the bound views, root included, and 11 for the id-only
     * container.
     */
    public UseTimeRuleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludedLayouts, sViewsWithIds));
    }
    private UseTimeRuleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local field count: one slot for each observed LiveData. These match cases 0 to
        // 6 of onFieldChange and dirty bits 0x1 to 0x40.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view. Each bound view below
        // does the same.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garberex.appcompat.couiswitch.COUISwitch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garberex.appcompat.couiswitch.COUISwitch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garberex.appcompat.couiswitch.COUISwitch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 lies inside every group mask (0x180, 0x1ca, 0x1d1, 0x1e4), so the next
                // executeBindings rewrites all views. Assigning here instead of OR-ing also drops
                // the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData, the view model or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable belongs to this layout. Any other id returns false so the
        // caller can tell it was not applied. A value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel ViewModel) {
        // Bit 0x80 falls inside mask 0x180 and inside all three group masks. The next pass
        // therefore re-reads the listeners and click commands and rebinds every rule from the new
        // model. The model's LiveData are registered during that pass, not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
        // slots are 0 holiday total time, 1 workday times, 2 holiday single total time, 3 holiday
        // times, 4 workday total time, 5 workday single total time and 6 index. Each handler sets
        // bit 1 shifted by its slot. Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHolidayCanUseTotalTime((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean, java.lang.Long>>) object, fieldId);
            case 1 :
                return onChangeViewModelWorkdayCanUseTimes((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.util.ArrayList<java.lang.String>, java.lang.Boolean>>) object, fieldId);
            case 2 :
                return onChangeViewModelHolidayCanUseSingleTotalTime((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.lang.Long, java.lang.Long>>) object, fieldId);
            case 3 :
                return onChangeViewModelHolidayCanUseTimes((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.util.ArrayList<java.lang.String>, java.lang.Boolean>>) object, fieldId);
            case 4 :
                return onChangeViewModelWorkdayCanUseTotalTime((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean, java.lang.Long>>) object, fieldId);
            case 5 :
                return onChangeViewModelWorkdayCanUseSingleTotalTime((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.lang.Long, java.lang.Long>>) object, fieldId);
            case 6 :
                return onChangeViewModelIndex((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHolidayCanUseTotalTime(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean, java.lang.Long>> ViewModelHolidayCanUseTotalTime, int fieldId) {
        // Only a whole-value notification (BR._all) marks the source dirty. Returning true lets
        // the base class request a rebind. Every handler below follows this same pattern with its
        // own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkdayCanUseTimes(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.util.ArrayList<java.lang.String>, java.lang.Boolean>> ViewModelWorkdayCanUseTimes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHolidayCanUseSingleTotalTime(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.lang.Long, java.lang.Long>> ViewModelHolidayCanUseSingleTotalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHolidayCanUseTimes(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.util.ArrayList<java.lang.String>, java.lang.Boolean>> ViewModelHolidayCanUseTimes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkdayCanUseTotalTime(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean, java.lang.Long>> ViewModelWorkdayCanUseTotalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkdayCanUseSingleTotalTime(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Triple<java.lang.Boolean, java.lang.Long, java.lang.Long>> ViewModelWorkdayCanUseSingleTotalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 lies in all three group masks, so a change of index rebinds every rule.
     */
    private boolean onChangeViewModelIndex(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UseTimeManagerViewModel viewModel = mViewModel;
        // These defaults (null, false and 0) are what reach the views when the view model or one
        // of its LiveData is null.
        Function2<CompoundButton, Boolean, Unit> viewModelOnCanUseTimesCheckedChangeListener = null;
        Function2<CompoundButton, Boolean, Unit> viewModelOnCanUseTotalTimeCheckedChangeListener = null;
        Function2<CompoundButton, Boolean, Unit> viewModelOnCanUseSingleTotalTimeCheckedChangeListener = null;
        Function0<Object> viewModelToSelectCanUseTime0 = null;
        Function0<Object> viewModelToSelectCanUseTime1 = null;
        Function0<Object> viewModelToSelectCanUseTime2 = null;
        SingleLiveData<Integer> viewModelIndex = null;
        Integer viewModelIndexGetValue = null;
        boolean viewModelIndexIsZero = false;

        SingleLiveData<Pair<Boolean, Long>> viewModelHolidayCanUseTotalTime = null;
        Pair<Boolean, Long> viewModelHolidayCanUseTotalTimeGetValue = null;
        Boolean viewModelHolidayCanUseTotalTimeGetFirst = null;
        Long viewModelHolidayCanUseTotalTimeGetSecond = null;
        int viewModelHolidayCanUseTotalTimeVisibility = 0;

        SingleLiveData<Triple<Boolean, ArrayList<String>, Boolean>> viewModelWorkdayCanUseTimes = null;
        Triple<Boolean, ArrayList<String>, Boolean> viewModelWorkdayCanUseTimesGetValue = null;
        Boolean viewModelWorkdayCanUseTimesGetFirst = null;
        int viewModelWorkdayCanUseTimesVisibility = 0;

        SingleLiveData<Triple<Boolean, Long, Long>> viewModelHolidayCanUseSingleTotalTime = null;
        Triple<Boolean, Long, Long> viewModelHolidayCanUseSingleTotalTimeGetValue = null;
        Boolean viewModelHolidayCanUseSingleTotalTimeGetFirst = null;
        Long viewModelHolidayCanUseSingleTotalTimeGetSecond = null;
        Long viewModelHolidayCanUseSingleTotalTimeGetThird = null;
        int viewModelHolidayCanUseSingleTotalTimeVisibility = 0;

        SingleLiveData<Triple<Boolean, ArrayList<String>, Boolean>> viewModelHolidayCanUseTimes = null;
        Triple<Boolean, ArrayList<String>, Boolean> viewModelHolidayCanUseTimesGetValue = null;
        Boolean viewModelHolidayCanUseTimesGetFirst = null;
        int viewModelHolidayCanUseTimesVisibility = 0;

        SingleLiveData<Pair<Boolean, Long>> viewModelWorkdayCanUseTotalTime = null;
        Pair<Boolean, Long> viewModelWorkdayCanUseTotalTimeGetValue = null;
        Boolean viewModelWorkdayCanUseTotalTimeGetFirst = null;
        Long viewModelWorkdayCanUseTotalTimeGetSecond = null;
        int viewModelWorkdayCanUseTotalTimeVisibility = 0;

        SingleLiveData<Triple<Boolean, Long, Long>> viewModelWorkdayCanUseSingleTotalTime = null;
        Triple<Boolean, Long, Long> viewModelWorkdayCanUseSingleTotalTimeGetValue = null;
        Boolean viewModelWorkdayCanUseSingleTotalTimeGetFirst = null;
        Long viewModelWorkdayCanUseSingleTotalTimeGetSecond = null;
        Long viewModelWorkdayCanUseSingleTotalTimeGetThird = null;
        int viewModelWorkdayCanUseSingleTotalTimeVisibility = 0;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // Listeners and click commands depend only on the model object. They are re-read only
            // when a model is set (0x80) or on a full bind (0x100), never on a LiveData change.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onCanUseTimesCheckedChangeListener
                        viewModelOnCanUseTimesCheckedChangeListener = viewModel.onCanUseTimesCheckedChangeListener();
                        // read viewModel.onCanUseTotalTimeCheckedChangeListener
                        viewModelOnCanUseTotalTimeCheckedChangeListener = viewModel.onCanUseTotalTimeCheckedChangeListener();
                        // read viewModel.toSelectCanUseTime(0)
                        viewModelToSelectCanUseTime0 = viewModel.toSelectCanUseTime(0);
                        // read viewModel.toSelectCanUseTime(1)
                        viewModelToSelectCanUseTime1 = viewModel.toSelectCanUseTime(1);
                        // read viewModel.onCanUseSingleTotalTimeCheckedChangeListener
                        viewModelOnCanUseSingleTotalTimeCheckedChangeListener = viewModel.onCanUseSingleTotalTimeCheckedChangeListener();
                        // read viewModel.toSelectCanUseTime(2)
                        viewModelToSelectCanUseTime2 = viewModel.toSelectCanUseTime(2);
                }
            }

                // The index is read on every pass because it decides which of the two LiveData
                // sets the groups below use.
                if (viewModel != null) {
                    // read viewModel.getIndex()
                    viewModelIndex = viewModel.getIndex();
            }

            // Registers the index LiveData in slot 6, replacing any earlier one, so its changes
            // return as bit 0x40. A null value unregisters the slot.
            updateLiveDataRegistration(6, viewModelIndex);

            if (viewModelIndex != null) {
                // read viewModel.index.getValue()
                viewModelIndexGetValue = viewModelIndex.getValue();
            }

            // index 0 shows the workday rules, any other index the holiday rules
            viewModelIndexIsZero = safeUnbox(viewModelIndexGetValue) == 0;

            // A dirty single-total-time group (mask 0x1e4: bits 0x4, 0x20, 0x40, 0x80 and 0x100)
            // is widened into read bits for one source only. Index 0 requests the workday second,
            // visibility, first and third (0x4000, 0x100000, 0x10000000, 0x100000000), and any
            // other index requests the holiday counterparts. For example, with index 0 a change of
            // bit 0x20 sets only the workday bits, while masks 0x1d1 and 0x1ca stay untouched. A
            // holiday change (0x4) under index 0 still rebinds the group, but from the workday
            // data.
            if ((dirtyFlags & 0x1e4L) != 0) {
                if (viewModelIndexIsZero) {
                    dirtyFlags |= 0x4000L | 0x100000L | 0x10000000L | 0x100000000L;
                }
                else {
                    dirtyFlags |= 0x2000L | 0x80000L | 0x8000000L | 0x80000000L;
                }
            }
            // The total-time group (mask 0x1d1: bits 0x1 and 0x10 plus the shared 0x40, 0x80 and
            // 0x100) gets the workday bits for index 0: 0x10000 second, 0x4000000 visibility and
            // 0x40000000 first. Any other index gets the holiday bits 0x8000, 0x2000000 and
            // 0x20000000.
            if ((dirtyFlags & 0x1d1L) != 0) {
                if (viewModelIndexIsZero) {
                    dirtyFlags |= 0x10000L | 0x4000000L | 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x8000L | 0x2000000L | 0x20000000L;
                }
            }
            // The times group (mask 0x1ca: bits 0x2 and 0x8 plus the shared bits) needs only first
            // and visibility. Those are 0x400000 and 0x1000000 for workdays, and 0x200000 and
            // 0x800000 for holidays.
            if ((dirtyFlags & 0x1caL) != 0) {
                if (viewModelIndexIsZero) {
                    dirtyFlags |= 0x400000L | 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x200000L | 0x800000L;
                }
            }
        }
        // This block is entered only when the index branch chose holiday bits for the total-time
        // group.
        if ((dirtyFlags & 0x22008000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHolidayCanUseTotalTime()
                    viewModelHolidayCanUseTotalTime = viewModel.getHolidayCanUseTotalTime();
            }

            // Registering on every read keeps slot 0 tied to the current model's LiveData, so a
            // new model's instance replaces the old one.
            updateLiveDataRegistration(0, viewModelHolidayCanUseTotalTime);

            if (viewModelHolidayCanUseTotalTime != null) {
                // read viewModel.holidayCanUseTotalTime.getValue()
                viewModelHolidayCanUseTotalTimeGetValue = viewModelHolidayCanUseTotalTime.getValue();
            }

            if ((dirtyFlags & 0x22000000L) != 0) {

                if (viewModelHolidayCanUseTotalTimeGetValue != null) {
                    // read viewModel.holidayCanUseTotalTime.getValue().getFirst()
                    viewModelHolidayCanUseTotalTimeGetFirst = viewModelHolidayCanUseTotalTimeGetValue.getFirst();
                }
                // Visibility is derived only when requested (0x2000000). A null pair or a null
                // first element unboxes to false, so the row becomes GONE.
                if ((dirtyFlags & 0x2000000L) != 0) {
                    boolean holidayTotalTimeEnabled = safeUnbox(viewModelHolidayCanUseTotalTimeGetFirst);
                    dirtyFlags |= holidayTotalTimeEnabled ? 0x400L : 0x200L;
                    viewModelHolidayCanUseTotalTimeVisibility = holidayTotalTimeEnabled ? View.VISIBLE : View.GONE;
                }
            }
            // The Long limit is read only for the text (0x8000). A null value stays null here and
            // unboxes to 0 further down.
            if ((dirtyFlags & 0x8000L) != 0) {

                    if (viewModelHolidayCanUseTotalTimeGetValue != null) {
                        // read viewModel.holidayCanUseTotalTime.getValue().getSecond()
                        viewModelHolidayCanUseTotalTimeGetSecond = viewModelHolidayCanUseTotalTimeGetValue.getSecond();
                }
            }
        }
        // Workday times are read only for index 0. The first element drives both checked state and
        // visibility, so it is read without a further bit check.
        if ((dirtyFlags & 0x1400000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getWorkdayCanUseTimes()
                    viewModelWorkdayCanUseTimes = viewModel.getWorkdayCanUseTimes();
            }

            updateLiveDataRegistration(1, viewModelWorkdayCanUseTimes);

            if (viewModelWorkdayCanUseTimes != null) {
                // read viewModel.workdayCanUseTimes.getValue()
                viewModelWorkdayCanUseTimesGetValue = viewModelWorkdayCanUseTimes.getValue();
            }

            if (viewModelWorkdayCanUseTimesGetValue != null) {
                // read viewModel.workdayCanUseTimes.getValue().getFirst()
                viewModelWorkdayCanUseTimesGetFirst = viewModelWorkdayCanUseTimesGetValue.getFirst();
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                boolean workdayTimesEnabled = safeUnbox(viewModelWorkdayCanUseTimesGetFirst);
                dirtyFlags |= workdayTimesEnabled ? 0x40000L : 0x20000L;
                viewModelWorkdayCanUseTimesVisibility = workdayTimesEnabled ? View.VISIBLE : View.GONE;
            }
        }
        // Holiday single total time is reached only for a non-zero index. Bits 0x80000000 (third),
        // 0x2000 (second), and 0x8000000 and 0x80000 (first and visibility) select which parts of
        // the triple are read.
        if ((dirtyFlags & 0x88082000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHolidayCanUseSingleTotalTime()
                    viewModelHolidayCanUseSingleTotalTime = viewModel.getHolidayCanUseSingleTotalTime();
            }

            updateLiveDataRegistration(2, viewModelHolidayCanUseSingleTotalTime);

            if (viewModelHolidayCanUseSingleTotalTime != null) {
                // read viewModel.holidayCanUseSingleTotalTime.getValue()
                viewModelHolidayCanUseSingleTotalTimeGetValue = viewModelHolidayCanUseSingleTotalTime.getValue();
            }

            if ((dirtyFlags & 0x80000000L) != 0) {

                if (viewModelHolidayCanUseSingleTotalTimeGetValue != null) {
                    // read viewModel.holidayCanUseSingleTotalTime.getValue().getThird()
                    viewModelHolidayCanUseSingleTotalTimeGetThird = viewModelHolidayCanUseSingleTotalTimeGetValue.getThird();
                }
            }
            if ((dirtyFlags & 0x2000L) != 0) {

                    if (viewModelHolidayCanUseSingleTotalTimeGetValue != null) {
                        // read viewModel.holidayCanUseSingleTotalTime.getValue().getSecond()
                        viewModelHolidayCanUseSingleTotalTimeGetSecond = viewModelHolidayCanUseSingleTotalTimeGetValue.getSecond();
                }
            }
            if ((dirtyFlags & 0x8080000L) != 0) {

                if (viewModelHolidayCanUseSingleTotalTimeGetValue != null) {
                    // read viewModel.holidayCanUseSingleTotalTime.getValue().getFirst()
                    viewModelHolidayCanUseSingleTotalTimeGetFirst = viewModelHolidayCanUseSingleTotalTimeGetValue.getFirst();
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    boolean holidaySingleTotalTimeEnabled = safeUnbox(viewModelHolidayCanUseSingleTotalTimeGetFirst);
                    dirtyFlags |= holidaySingleTotalTimeEnabled ? 0x1000000000L : 0x800000000L;
                    viewModelHolidayCanUseSingleTotalTimeVisibility = holidaySingleTotalTimeEnabled ? View.VISIBLE : View.GONE;
                }
            }
        }
        // Holiday times are read only when the index is not 0. As with workday times, the first
        // element supplies both checked state and visibility.
        if ((dirtyFlags & 0xa00000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHolidayCanUseTimes()
                    viewModelHolidayCanUseTimes = viewModel.getHolidayCanUseTimes();
            }

            updateLiveDataRegistration(3, viewModelHolidayCanUseTimes);

            if (viewModelHolidayCanUseTimes != null) {
                // read viewModel.holidayCanUseTimes.getValue()
                viewModelHolidayCanUseTimesGetValue = viewModelHolidayCanUseTimes.getValue();
            }

            if (viewModelHolidayCanUseTimesGetValue != null) {
                // read viewModel.holidayCanUseTimes.getValue().getFirst()
                viewModelHolidayCanUseTimesGetFirst = viewModelHolidayCanUseTimesGetValue.getFirst();
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                boolean holidayTimesEnabled = safeUnbox(viewModelHolidayCanUseTimesGetFirst);
                dirtyFlags |= holidayTimesEnabled ? 0x4000000000L : 0x2000000000L;
                viewModelHolidayCanUseTimesVisibility = holidayTimesEnabled ? View.VISIBLE : View.GONE;
            }
        }
        // Workday total time is read only for index 0. Bits 0x40000000 and 0x4000000 select the
        // first element and visibility, and 0x10000 selects the limit.
        if ((dirtyFlags & 0x44010000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getWorkdayCanUseTotalTime()
                    viewModelWorkdayCanUseTotalTime = viewModel.getWorkdayCanUseTotalTime();
            }

            updateLiveDataRegistration(4, viewModelWorkdayCanUseTotalTime);

            if (viewModelWorkdayCanUseTotalTime != null) {
                // read viewModel.workdayCanUseTotalTime.getValue()
                viewModelWorkdayCanUseTotalTimeGetValue = viewModelWorkdayCanUseTotalTime.getValue();
            }

            if ((dirtyFlags & 0x44000000L) != 0) {

                if (viewModelWorkdayCanUseTotalTimeGetValue != null) {
                    // read viewModel.workdayCanUseTotalTime.getValue().getFirst()
                    viewModelWorkdayCanUseTotalTimeGetFirst = viewModelWorkdayCanUseTotalTimeGetValue.getFirst();
                }
                if ((dirtyFlags & 0x4000000L) != 0) {
                    boolean workdayTotalTimeEnabled = safeUnbox(viewModelWorkdayCanUseTotalTimeGetFirst);
                    dirtyFlags |= workdayTotalTimeEnabled ? 0x400000000L : 0x200000000L;
                    viewModelWorkdayCanUseTotalTimeVisibility = workdayTotalTimeEnabled ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {

                    if (viewModelWorkdayCanUseTotalTimeGetValue != null) {
                        // read viewModel.workdayCanUseTotalTime.getValue().getSecond()
                        viewModelWorkdayCanUseTotalTimeGetSecond = viewModelWorkdayCanUseTotalTimeGetValue.getSecond();
                }
            }
        }
        // Workday single total time is read only for index 0, and each part of the triple is
        // fetched only when its read bit was set by the index branch.
        if ((dirtyFlags & 0x110104000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getWorkdayCanUseSingleTotalTime()
                    viewModelWorkdayCanUseSingleTotalTime = viewModel.getWorkdayCanUseSingleTotalTime();
            }

            updateLiveDataRegistration(5, viewModelWorkdayCanUseSingleTotalTime);

            if (viewModelWorkdayCanUseSingleTotalTime != null) {
                // read viewModel.workdayCanUseSingleTotalTime.getValue()
                viewModelWorkdayCanUseSingleTotalTimeGetValue = viewModelWorkdayCanUseSingleTotalTime.getValue();
            }

            if ((dirtyFlags & 0x4000L) != 0) {

                    if (viewModelWorkdayCanUseSingleTotalTimeGetValue != null) {
                        // read viewModel.workdayCanUseSingleTotalTime.getValue().getSecond()
                        viewModelWorkdayCanUseSingleTotalTimeGetSecond = viewModelWorkdayCanUseSingleTotalTimeGetValue.getSecond();
                }
            }
            if ((dirtyFlags & 0x10100000L) != 0) {

                if (viewModelWorkdayCanUseSingleTotalTimeGetValue != null) {
                    // read viewModel.workdayCanUseSingleTotalTime.getValue().getFirst()
                    viewModelWorkdayCanUseSingleTotalTimeGetFirst = viewModelWorkdayCanUseSingleTotalTimeGetValue.getFirst();
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    boolean workdaySingleTotalTimeEnabled = safeUnbox(viewModelWorkdayCanUseSingleTotalTimeGetFirst);
                    dirtyFlags |= workdaySingleTotalTimeEnabled ? 0x1000L : 0x800L;
                    viewModelWorkdayCanUseSingleTotalTimeVisibility = workdaySingleTotalTimeEnabled ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x100000000L) != 0) {

                if (viewModelWorkdayCanUseSingleTotalTimeGetValue != null) {
                    // read viewModel.workdayCanUseSingleTotalTime.getValue().getThird()
                    viewModelWorkdayCanUseSingleTotalTimeGetThird = viewModelWorkdayCanUseSingleTotalTimeGetValue.getThird();
                }
            }
        }

        // Each group now merges its two sources by the index: the workday value for index 0,
        // otherwise the holiday value. The unchosen side keeps its null or 0 default, but it is
        // never selected because only the chosen side was requested.
        int singleTotalTimeVisibility = 0;
        boolean singleTotalTimeChecked = false;
        String singleTotalTimeSecondText = null;
        String singleTotalTimeThirdText = null;
        // Example: index 1 with a holiday single triple (true, a, b) gives a checked switch and
        // VISIBLE rows 7 and 9. mboundView8 shows the formatted a and mboundView10 the formatted
        // b.
        if ((dirtyFlags & 0x1e4L) != 0) {
            singleTotalTimeVisibility = viewModelIndexIsZero ? viewModelWorkdayCanUseSingleTotalTimeVisibility : viewModelHolidayCanUseSingleTotalTimeVisibility;
            Boolean singleTotalTimeFirst = viewModelIndexIsZero ? viewModelWorkdayCanUseSingleTotalTimeGetFirst : viewModelHolidayCanUseSingleTotalTimeGetFirst;
            Long singleTotalTimeThird = viewModelIndexIsZero ? viewModelWorkdayCanUseSingleTotalTimeGetThird : viewModelHolidayCanUseSingleTotalTimeGetThird;
            // safeUnbox turns a missing limit into 0 before formatting, so timeStamp2DurationSub
            // always receives a long.
            long singleTotalTimeSecondUnboxed = safeUnbox(viewModelIndexIsZero ? viewModelWorkdayCanUseSingleTotalTimeGetSecond : viewModelHolidayCanUseSingleTotalTimeGetSecond);
            singleTotalTimeChecked = safeUnbox(singleTotalTimeFirst);
            long singleTotalTimeThirdUnboxed = safeUnbox(singleTotalTimeThird);
            // read DateExt.timeStamp2DurationSub(safeUnbox(second))
            singleTotalTimeSecondText = DateExt.timeStamp2DurationSub(singleTotalTimeSecondUnboxed);
            // read DateExt.timeStamp2DurationSub(safeUnbox(third))
            singleTotalTimeThirdText = DateExt.timeStamp2DurationSub(singleTotalTimeThirdUnboxed);
        }
        int totalTimeVisibility = 0;
        boolean totalTimeChecked = false;
        String totalTimeText = null;
        // Same merge for the total-time pair, which has only a flag and one limit.
        if ((dirtyFlags & 0x1d1L) != 0) {
            totalTimeVisibility = viewModelIndexIsZero ? viewModelWorkdayCanUseTotalTimeVisibility : viewModelHolidayCanUseTotalTimeVisibility;
            Boolean totalTimeFirst = viewModelIndexIsZero ? viewModelWorkdayCanUseTotalTimeGetFirst : viewModelHolidayCanUseTotalTimeGetFirst;
            long totalTimeSecondUnboxed = safeUnbox(viewModelIndexIsZero ? viewModelWorkdayCanUseTotalTimeGetSecond : viewModelHolidayCanUseTotalTimeGetSecond);
            totalTimeChecked = safeUnbox(totalTimeFirst);
            // read DateExt.timeStamp2DurationSub(safeUnbox(second))
            totalTimeText = DateExt.timeStamp2DurationSub(totalTimeSecondUnboxed);
        }
        int canUseTimesVisibility = 0;
        boolean canUseTimesChecked = false;
        // The times rule has no text, only a flag that sets both the switch and the visibility of
        // row 2.
        if ((dirtyFlags & 0x1caL) != 0) {
            Boolean canUseTimesFirst = viewModelIndexIsZero ? viewModelWorkdayCanUseTimesGetFirst : viewModelHolidayCanUseTimesGetFirst;
            canUseTimesVisibility = viewModelIndexIsZero ? viewModelWorkdayCanUseTimesVisibility : viewModelHolidayCanUseTimesVisibility;
            canUseTimesChecked = safeUnbox(canUseTimesFirst);
        }

        // CompoundButtonBindingAdapter.setChecked skips the call when the switch already has that
        // state, so rebinding does not re-set an unchanged switch.
        if ((dirtyFlags & 0x1caL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, canUseTimesChecked);
            this.mboundView2.setVisibility(canUseTimesVisibility);
        }
        // Listeners go through the ViewExtKt helpers only when a model is set or on a full bind.
        // With a null model, null is passed.
        if ((dirtyFlags & 0x180L) != 0) {

            ViewExtKt.onCheckedChangeListener(this.mboundView1, viewModelOnCanUseTimesCheckedChangeListener);
            ViewExtKt.onCheckedChangeListener(this.mboundView3, viewModelOnCanUseTotalTimeCheckedChangeListener);
            ViewExtKt.onClickCommand(this.mboundView4, viewModelToSelectCanUseTime0, false);
            ViewExtKt.onCheckedChangeListener(this.mboundView6, viewModelOnCanUseSingleTotalTimeCheckedChangeListener);
            ViewExtKt.onClickCommand(this.mboundView7, viewModelToSelectCanUseTime1, false);
            ViewExtKt.onClickCommand(this.mboundView9, viewModelToSelectCanUseTime2, false);
        }
        // Rows 7 and 9 share one visibility, so both time rows of the single-total-time rule show
        // or hide together.
        if ((dirtyFlags & 0x1e4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView10, singleTotalTimeThirdText);
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, singleTotalTimeChecked);
            this.mboundView7.setVisibility(singleTotalTimeVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, singleTotalTimeSecondText);
            this.mboundView9.setVisibility(singleTotalTimeVisibility);
        }
        // The total-time switch, its row visibility and its formatted limit are written only when
        // mask 0x1d1 was dirty.
        if ((dirtyFlags & 0x1d1L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView3, totalTimeChecked);
            this.mboundView4.setVisibility(totalTimeVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, totalTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
