/*
 * Binds the use-time settings screen to a UseTimeManagerViewModel: two switches, a mode list in a
 * RecyclerView, a holiday summary row, two selection rows, two indicator lines and two included
 * rule views. Six observed sources (the two included bindings, the modes list and three
 * SingleLiveData values) each set one bit in mDirtyFlags through onFieldChange, and setViewModel
 * and invalidateAll set their own bits. executeBindings takes and clears those bits, reads only
 * the values the set bits call for, works out visibilities in a local copy of the flags, applies
 * them to the views and then runs the included bindings. Because updateLiveDataRegistration only
 * takes LiveData, the three SingleLiveData values are LiveData, and the library observes them only
 * once a lifecycle owner is set through setLifecycleOwner.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentUseTimeManagerBindingImpl extends FragmentUseTimeManagerBinding  {

    /**
     * Tells mapBindings that the view at slot 13 holds two use_time_rule_view includes, whose
     * bindings go into slots 15 and 16.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array (17 and
     * 18), so the base class can still expose them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen matches the slot count passed to mapBindings; every index used in the
        // constructor must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(13, 
            new String[] {"use_time_rule_view", "use_time_rule_view"},
            new int[] {15, 16},
            new int[] {R.layout.use_time_rule_view,
                R.layout.use_time_rule_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_workday, 17);
        sViewsWithIds.put(R.id.tv_holiday, 18);
    }
    /**
     * Each mboundViewN holds the view stored at bindings[N]; the number is its slot, not a
     * resource id.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final com.garberex.appcompat.couiswitch.COUISwitch mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final com.garberex.appcompat.couiswitch.COUISwitch mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public FragmentUseTimeManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 19-slot array with the tagged views
        // and included bindings that the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentUseTimeManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, and it must match the six registration ids (0 to 5)
        // handled in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (com.garberex.appcompat.button.COUIButton) bindings[14]
            , (android.view.View) bindings[12]
            , (com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding) bindings[15]
            , (android.view.View) bindings[10]
            );
        // Clearing a bound view's tag removes the marker mapBindings used to find it, so the view
        // can hold an ordinary tag later.
        this.activityUserCenterIconBack.setTag(null);
        this.btnShow.setTag(null);
        this.holidayLine.setTag(null);
        // Registers the included binding as a child, so its rebinds go through this binding and a
        // change in it reaches onChangeHolidayday.
        setContainedBinding(this.holidayday);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (com.garberex.appcompat.couiswitch.COUISwitch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garberex.appcompat.couiswitch.COUISwitch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Same child link for the workday rule view; this one reaches onChangeWorkday through
        // field id 3.
        setContainedBinding(this.workday);
        this.workdayLine.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would show layout defaults until
        // some value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit 0x80. Every mask in executeBindings includes
                // that bit, so the next pass reads and applies every value.
                mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own dirty flags, so they must be invalidated on their own
        // too.
        workday.invalidateAll();
        holidayday.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that has not been bound yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included rule views count as well, so a caller waiting for a settled layout also
        // waits for them.
        if (workday.hasPendingBindings()) {
            return true;
        }
        if (holidayday.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // the layout has no such variable. An object of the wrong type throws ClassCastException
        // from the cast.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every mask in executeBindings, so a new view model, or a null
            // one, makes each value be read again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of binding right away, so several setter calls fold
        // into one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the LiveData used inside the included rule views is observed
        // against the same lifecycle.
        workday.setLifecycleOwner(lifecycleOwner);
        holidayday.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to setContainedBinding, updateRegistration or
        // updateLiveDataRegistration: 0 holidayday, 1 modes, 2 diffHoliday, 3 workday, 4
        // oneKeySet, 5 index. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHolidayday((com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelModes((androidx.databinding.ObservableList<com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelDiffHoliday((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean,java.util.ArrayList<java.lang.Integer>>>) object, fieldId);
            case 3 :
                return onChangeWorkday((com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding) object, fieldId);
            case 4 :
                return onChangeViewModelOneKeySet((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIndex((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHolidayday(com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding HolidaydayObj, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; a single-property change returns false
        // and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModes(androidx.databinding.ObservableList<com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel> ViewModelModes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiffHoliday(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<kotlin.Pair<java.lang.Boolean,java.util.ArrayList<java.lang.Integer>>> ViewModelDiffHoliday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkday(com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBinding WorkdayObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOneKeySet(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelOneKeySet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndex(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets a change arriving mid-bind set fresh
        // bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UseTimeManagerViewModel viewModel = mViewModel;
        // Each local keeps its default (null, false or 0) when its branch is skipped; the apply
        // steps below are guarded by the same masks, so those defaults never reach a view.
        Function0<Unit> viewModelBack = null;
        Function2<CompoundButton, Boolean, Unit> viewModelOnOneKeySetCheckedChangeListener = null;
        Function0<Object> viewModelToSelectHoliday = null;
        Function0<Unit> viewModelSelectHoliday = null;
        Function0<Unit> viewModelSaveCustom = null;
        Function2<CompoundButton, Boolean, Unit> viewModelOnDiffHolidayCheckedChangeListener = null;
        Function0<Unit> viewModelSelectWorkday = null;
        ObservableList viewModelModes = null;
        ItemBinding viewModelModesItemBinding = null;
        SingleLiveData<Pair<Boolean, ArrayList<Integer>>> viewModelDiffHoliday = null;
        Pair<Boolean, ArrayList<Integer>> diffHolidayGetValue = null;
        boolean diffHolidayChecked = false;
        String viewModelHolidayStringViewModelDiffHoliday = null;
        int diffHolidayRowVisibility = 0;
        SingleLiveData<Boolean> viewModelOneKeySet = null;
        boolean viewModelOneKeySetGetValue = false;
        int viewModelOneKeySetViewGone = 0;
        int viewModelOneKeySetViewVisible = 0;
        SingleLiveData<Integer> viewModelIndex = null;
        Integer viewModelIndexGetValue = null;
        boolean viewModelIndexIsOne = false;
        int holidayLineVisibility = 0;
        int workdayLineVisibility = 0;
        boolean holidaySelected = false;
        boolean allDaysHoliday = false;
        int holidaySelectVisibility = 0;
        int workdaySelectVisibility = 0;
        boolean viewModelIndexNotZero = false;
        // Starts as true, so the workday rule view stays hidden unless the later step finds that
        // not every day is a holiday.
        boolean workdayRuleGone = true;
        int workdayRootVisibility = 0;
        int holidayRootVisibility = 0;

        // Mask 0xf6 is every source bit except the two included bindings (0x1, 0x8); a change only
        // inside a rule view skips the view model reads and just runs executeBindingsOn at the
        // end.
        if ((dirtyFlags & 0xf6L) != 0) {
            // The click and checked-change handlers depend only on the view model itself, so only
            // a new view model or a full invalidate re-reads them.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel::back
                    viewModelBack = viewModel.back();
                    // read viewModel::onOneKeySetCheckedChangeListener
                    viewModelOnOneKeySetCheckedChangeListener = viewModel.onOneKeySetCheckedChangeListener();
                    // read viewModel::toSelectHoliday
                    viewModelToSelectHoliday = viewModel.toSelectHoliday();
                    // read viewModel::selectHoliday
                    viewModelSelectHoliday = viewModel.selectHoliday();
                    // read viewModel::saveCustom
                    viewModelSaveCustom = viewModel.saveCustom();
                    // read viewModel::onDiffHolidayCheckedChangeListener
                    viewModelOnDiffHolidayCheckedChangeListener = viewModel.onDiffHolidayCheckedChangeListener();
                    // read viewModel::selectWorkday
                    viewModelSelectWorkday = viewModel.selectWorkday();
                }
            }
            // updateRegistration runs even when viewModel is null; passing null drops the old
            // list's observer, so a replaced view model stops driving the adapter.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.modes
                    viewModelModes = viewModel.getModes();
                    // read viewModel.modesItemBinding
                    viewModelModesItemBinding = viewModel.getModesItemBinding();
                }
                updateRegistration(1, viewModelModes);
            }
            // Mask 0xe4 includes the index bit, so diffHoliday is read again when index changes,
            // because the rule-view visibilities below need both.
            if ((dirtyFlags & 0xe4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.diffHoliday
                    viewModelDiffHoliday = viewModel.getDiffHoliday();
                }
                updateLiveDataRegistration(2, viewModelDiffHoliday);

                if (viewModelDiffHoliday != null) {
                    // read viewModel.diffHoliday.getValue()
                    diffHolidayGetValue = viewModelDiffHoliday.getValue();
                }
                // read viewModel.diffHoliday.getValue().getFirst()
                diffHolidayChecked = ViewDataBinding.safeUnbox(diffHolidayGetValue != null ? (Boolean) diffHolidayGetValue.getFirst() : null);
                // Bits from 0x100 upward exist only in this local copy and record branch outcomes;
                // here 0x8000 and 0x80000000 mean the switch is on and gate the list-size step
                // below.
                if((dirtyFlags & 0xe4L) != 0) {
                    if(diffHolidayChecked) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if((dirtyFlags & 0xc4L) != 0) {
                        dirtyFlags |= diffHolidayChecked ? 0x800000L : 0x400000L;
                }

                // The row under the different-holiday switch (mboundView7) shows only while the
                // switch is on; a change to index alone leaves this value at 0, but it is applied
                // only under mask 0xc4.
                diffHolidayRowVisibility = ((dirtyFlags & 0xc4L) != 0) ? (diffHolidayChecked ? View.VISIBLE : View.GONE) : 0;
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getHolidayString(viewModel.diffHoliday.getValue())
                        viewModelHolidayStringViewModelDiffHoliday = viewModel.getHolidayString(diffHolidayGetValue);
                    }
                }
            }
            // oneKeySet drives the second switch and swaps between the two panes mboundView3 and
            // mboundView5.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.oneKeySet
                    viewModelOneKeySet = viewModel.getOneKeySet();
                }
                updateLiveDataRegistration(4, viewModelOneKeySet);

                // read viewModel.oneKeySet.getValue()
                viewModelOneKeySetGetValue = ViewDataBinding.safeUnbox(viewModelOneKeySet != null ? viewModelOneKeySet.getValue() : null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelOneKeySetGetValue) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }

                // The two panes are always opposite: true gives mboundView3 GONE and mboundView5
                // VISIBLE, false the reverse.
                viewModelOneKeySetViewGone = viewModelOneKeySetGetValue ? View.GONE : View.VISIBLE;
                viewModelOneKeySetViewVisible = viewModelOneKeySetGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.index
                    viewModelIndex = viewModel.getIndex();
                }
                updateLiveDataRegistration(5, viewModelIndex);

                if (viewModelIndex != null) {
                    // read viewModel.index.getValue()
                    viewModelIndexGetValue = viewModelIndex.getValue();
                }
                // safeUnbox maps a null index to 0, so an unset index behaves like index 0: the
                // workday line is visible and the holiday line is invisible.
                int viewModelIndexValue = ViewDataBinding.safeUnbox(viewModelIndexGetValue);

                viewModelIndexIsOne = viewModelIndexValue == 1;
                boolean viewModelIndexIsZero = viewModelIndexValue == 0;
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelIndexIsOne) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xe0L) != 0) {
                        dirtyFlags |= viewModelIndexIsZero ? 0x20000000L : 0x10000000L;
                }

                // read viewModel.index.getValue() === 1 ? View.VISIBLE : View.INVISIBLE
                holidayLineVisibility = viewModelIndexIsOne ? View.VISIBLE : View.INVISIBLE;
                // read viewModel.index.getValue() === 0 ? View.VISIBLE : View.INVISIBLE
                workdayLineVisibility = viewModelIndexIsZero ? View.VISIBLE : View.INVISIBLE;
            }
        }

        // size of the selected holiday list, only read while different holidays are enabled
        if ((dirtyFlags & 0x80008000L) != 0) {
            // Runs only when the switch was found on, so the list in the pair's second value is
            // read only then; a null list counts as size 0.
            ArrayList<Integer> diffHolidayGetValueSecond = null;
            if (diffHolidayGetValue != null) {
                diffHolidayGetValueSecond = diffHolidayGetValue.getSecond();
            }
            int diffHolidaySecondSize = 0;
            if (diffHolidayGetValueSecond != null) {
                diffHolidaySecondSize = diffHolidayGetValueSecond.size();
            }
            // Both values need the switch to be on. For example, a list of 2 gives holidaySelected
            // true and allDaysHoliday false, and a list of 7 makes both true.
            holidaySelected = (dirtyFlags & 0x8000L) != 0 && diffHolidaySecondSize > 0;
            allDaysHoliday = (dirtyFlags & 0x80000000L) != 0 && diffHolidaySecondSize == 7;
        }
        // This block also runs when only index changed, because the values it derives feed the
        // rule-view visibilities applied under 0xe4.
        if ((dirtyFlags & 0xe4L) != 0) {
            // When the switch is off, the sizing block was skipped, so both values are forced
            // false here and any earlier value is not used.
            if (!diffHolidayChecked) {
                holidaySelected = false;
            }
            if (!diffHolidayChecked) {
                allDaysHoliday = false;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    dirtyFlags |= holidaySelected ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xe4L) != 0) {
                if (holidaySelected) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xe4L) != 0) {
                if (allDaysHoliday) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    dirtyFlags |= allDaysHoliday ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // The holiday selection row (mboundView11) needs a non-empty list, and the workday
                // selection row (mboundView9) hides only when all seven entries are present.
                holidaySelectVisibility = holidaySelected ? View.VISIBLE : View.GONE;
                workdaySelectVisibility = allDaysHoliday ? View.GONE : View.VISIBLE;
            }
            else {
                holidaySelectVisibility = 0;
                workdaySelectVisibility = 0;
            }
        }
        else {
            allDaysHoliday = false;
            holidaySelectVisibility = 0;
            workdaySelectVisibility = 0;
            holidaySelected = false;
        }

        // Re-reads index here because a change to diffHoliday alone (bit 0x4) skips the earlier
        // index block, and the rule views still need it. 0x8000000 marks holidaySelected and 0x100
        // marks that not every day is a holiday.
        if ((dirtyFlags & 0x8000100L) != 0) {
            if (viewModel != null) {
                // read viewModel.index
                viewModelIndex = viewModel.getIndex();
            }
            updateLiveDataRegistration(5, viewModelIndex);

            if (viewModelIndex != null) {
                // read viewModel.index.getValue()
                viewModelIndexGetValue = viewModelIndex.getValue();
            }
            int viewModelIndexValue = ViewDataBinding.safeUnbox(viewModelIndexGetValue);
            if ((dirtyFlags & 0x8000000L) != 0) {
                // read viewModel.index.getValue() === 1
                viewModelIndexIsOne = viewModelIndexValue == 1;
                if ((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelIndexIsOne) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // read viewModel.index.getValue() !== 0
            viewModelIndexNotZero = (dirtyFlags & 0x100L) != 0 && viewModelIndexValue != 0;
        }

        if ((dirtyFlags & 0xe4L) != 0) {
            if (!allDaysHoliday) {
                // The workday rule view is shown only when not every day is a holiday and index is
                // 0. With all seven entries it stays hidden whatever the index.
                workdayRuleGone = viewModelIndexNotZero;
            }
            if (!holidaySelected) {
                // The holiday rule view needs both a selected holiday and index 1. For example, a
                // list of 2 with index 1 shows it and hides the workday view, while index 0
                // reverses the two.
                viewModelIndexIsOne = false;
            }
            if ((dirtyFlags & 0xe4L) != 0) {
                    dirtyFlags |= workdayRuleGone ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0xe4L) != 0) {
                    dirtyFlags |= viewModelIndexIsOne ? 0x2000L : 0x1000L;
            }
            workdayRootVisibility = workdayRuleGone ? View.GONE : View.VISIBLE;
            holidayRootVisibility = viewModelIndexIsOne ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            // The handlers are set again only on a new view model or a full invalidate; a null
            // view model passes null handlers to these extension functions.
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBack, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.btnShow, viewModelSaveCustom, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView11, viewModelSelectHoliday, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onCheckedChangeListener(this.mboundView2, viewModelOnOneKeySetCheckedChangeListener);
            com.oplus.studycenter.common.ext.ViewExtKt.onCheckedChangeListener(this.mboundView6, viewModelOnDiffHolidayCheckedChangeListener);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView7, viewModelToSelectHoliday, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView9, viewModelSelectWorkday, false);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.holidayLine.setVisibility(holidayLineVisibility);
            this.workdayLine.setVisibility(workdayLineVisibility);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            // The included bindings' root views are toggled here, before executeBindingsOn runs
            // their own pending work at the end.
            this.holidayday.getRoot().setVisibility(holidayRootVisibility);
            this.workday.getRoot().setVisibility(workdayRootVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mboundView11.setVisibility(holidaySelectVisibility);
            // The switch state and summary text follow diffHoliday; getHolidayString is called
            // with the raw pair, which may be null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, diffHolidayChecked);
            this.mboundView7.setVisibility(diffHolidayRowVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelHolidayStringViewModelDiffHoliday);
            this.mboundView9.setVisibility(workdaySelectVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelOneKeySetGetValue);
            this.mboundView3.setVisibility(viewModelOneKeySetViewGone);
            this.mboundView5.setVisibility(viewModelOneKeySetViewVisible);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The adapter is given the item binding and list together, so a new view model
            // replaces both at once, and the list registration above keeps it in step with later
            // list changes.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView4, viewModelModesItemBinding, viewModelModes, null, null, null, null);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only the full-invalidate bit sets the layout manager, so it is applied once per
            // invalidateAll and not again on view model changes.
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.mboundView4, 0, null, 3, null);
        }
        // Flushes the included bindings after the parent values are set, so both rule views finish
        // binding in the same pass.
        executeBindingsOn(workday);
        executeBindingsOn(holidayday);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll then replaces it with 0x80
     * alone. Reads and writes are made while holding this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
