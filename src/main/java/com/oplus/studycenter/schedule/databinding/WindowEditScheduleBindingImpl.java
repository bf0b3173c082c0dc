/*
 * Connects an EditWindowViewModel to the views of the schedule edit window: its observable
 * strings, longs and booleans become text, picker values and visibility, and its function values
 * become text, focus, click and date-time listeners. The shared state is mDirtyFlags, with one bit
 * per observed field plus bit 0x4000 for a new view model and 0x8000 for invalidateAll, each set
 * under synchronized(this). A field change reaches onFieldChange, which sets its bit and triggers
 * a rebind. executeBindings then takes and clears the bits, re-reads only what they name,
 * re-registers observers and writes the affected views. Every mask used there includes 0xc000, so
 * a new view model or an invalidation refreshes everything.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

/**
 * The superclass holds inputTitle, titleText and the three ImageViews from slots 18 to 20 as
 * fields. The other bound views stay private here, and each is named by its slot in the bindings
 * array.
 */
public class WindowEditScheduleBindingImpl extends WindowEditScheduleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the views with these three ids into slots 18, 19 and 20, past the 0 to
        // 17 slots of the bound views. The constructor reads slot 19, then 18, then 20 when
        // passing the ImageViews to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_date, 18);
        sViewsWithIds.put(R.id.iv_begin, 19);
        sViewsWithIds.put(R.id.iv_end, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 10 is set VISIBLE only while viewModel.beginTimeFocused holds true, and GONE otherwise.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    /**
     * Begin-time picker: its default comes from beginDefaultMills, and its changes go to
     * onBeginTimeChange.
     */
    @NonNull
    private final com.loper7.date_time_picker.DateTimePicker mboundView11;
    /**
     * End row: focus changes go to onEndTimeFocusChange and clicks go to onEndClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Shows viewModel.endStr.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Slot 14 is set VISIBLE only while viewModel.endTimeFocused holds true, and GONE otherwise.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * End-time picker: its default comes from endDefaultMills, and its changes go to
     * onEndTimeChange.
     */
    @NonNull
    private final com.loper7.date_time_picker.DateTimePicker mboundView15;
    /**
     * Clicks run the function returned by dismissEditWindow.
     */
    @NonNull
    private final android.widget.Button mboundView16;
    /**
     * Clicks run the function returned by save2Remote.
     */
    @NonNull
    private final android.widget.Button mboundView17;
    /**
     * Title input: its text comes from viewModel.title, and edits go to onTitleTextChanged through
     * onClearTextChangedCommand.
     */
    @NonNull
    private final com.oplus.studycenter.schedule.ui.widget.EditTextWithClear mboundView3;
    /**
     * Content input: its text comes from viewModel.content, and edits go to onContentTextChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Date row: focus changes go to onDateFocusChange and clicks go to onDateClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows viewModel.dateStr.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Date picker: its minimum comes from minDate and its default from dateDefaultMills. Changes
     * go to onDateChange, and it is visible only while dateFocused holds true.
     */
    @NonNull
    private final com.loper7.date_time_picker.DateTimePicker mboundView7;
    /**
     * Begin row: focus changes go to onBeginTimeFocusChange and clicks go to onBeginClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Shows viewModel.beginStr.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings fills an array of 21 slots (0 to 20) from the root's view tree. It uses
     * sViewsWithIds for slots 18 to 20 and sIncludes, which is null here, for included layouts.
     */
    public WindowEditScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * 14 is the number of observable slots, matching localFieldId 0 to 13 in onFieldChange and in
     * the updateRegistration calls. Each cast throws ClassCastException if the view at that slot
     * has another type.
     */
    private WindowEditScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[1]
            );
        // inputTitle and titleText were already assigned by the super call, so their tags can be
        // cleared here along with the private views.
        this.inputTitle.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.loper7.date_time_picker.DateTimePicker) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.loper7.date_time_picker.DateTimePicker) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.Button) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (com.oplus.studycenter.schedule.ui.widget.EditTextWithClear) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.loper7.date_time_picker.DateTimePicker) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleText.setTag(null);
        // setRootTag ties this binding to root. invalidateAll comes last, so the first pass sees
        // every view field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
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
            setViewModel((com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4000 makes the next pass re-read every field of the new view model and re-install all
     * listeners. Until that pass runs, observers stay registered on the previous view model's
     * fields.
     */
    public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWindowTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMinDate((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelEndDefaultMills((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeViewModelEndStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBeginDefaultMills((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeViewModelBeginStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEndTimeFocused((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelDateFocused((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDateStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelDateDefaultMills((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 11 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelErrorMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelBeginTimeFocused((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id an ObservableField reports when its value is
     * set. It sets that field's bit and returns true, and any other id is ignored. Here bit 0x1
     * later refreshes titleText.
     */
    private boolean onChangeViewModelWindowTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelWindowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the date picker's minimum.
     */
    private boolean onChangeViewModelMinDate(androidx.databinding.ObservableField<java.lang.Long> ViewModelMinDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the end picker's default.
     */
    private boolean onChangeViewModelEndDefaultMills(androidx.databinding.ObservableField<java.lang.Long> ViewModelEndDefaultMills, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the text of mboundView13.
     */
    private boolean onChangeViewModelEndStr(androidx.databinding.ObservableField<java.lang.String> ViewModelEndStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the begin picker's default.
     */
    private boolean onChangeViewModelBeginDefaultMills(androidx.databinding.ObservableField<java.lang.Long> ViewModelBeginDefaultMills, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the text of mboundView9.
     */
    private boolean onChangeViewModelBeginStr(androidx.databinding.ObservableField<java.lang.String> ViewModelBeginStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the title input mboundView3.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the visibility of mboundView14.
     */
    private boolean onChangeViewModelEndTimeFocused(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEndTimeFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the date picker's visibility.
     */
    private boolean onChangeViewModelDateFocused(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelDateFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes the text of mboundView6.
     */
    private boolean onChangeViewModelDateStr(androidx.databinding.ObservableField<java.lang.String> ViewModelDateStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the date picker's default.
     */
    private boolean onChangeViewModelDateDefaultMills(androidx.databinding.ObservableField<java.lang.Long> ViewModelDateDefaultMills, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the content input mboundView4.
     */
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes the error shown on inputTitle.
     */
    private boolean onChangeViewModelErrorMsg(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the visibility of mboundView10.
     */
    private boolean onChangeViewModelBeginTimeFocused(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBeginTimeFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWindowTitleGet = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelMinDateGet = 0;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelEndDefaultMillsGet = 0;
        java.lang.String viewModelEndStrGet = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelBeginDefaultMillsGet = 0;
        com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel viewModel = mViewModel;
        java.lang.String viewModelBeginStrGet = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateStr = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelMinDate = null;
        kotlin.jvm.functions.Function1<java.lang.Long,kotlin.Unit> viewModelOnEndTimeChange = null;
        int viewModelEndTimeFocusedViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEndTimeFocused = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorMsg = null;
        int viewModelDateFocusedViewVISIBLEViewGONE = 0;
        kotlin.jvm.functions.Function2<android.view.View,java.lang.Boolean,kotlin.Unit> viewModelOnBeginTimeFocusChange = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelEndDefaultMills = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnDateClick = null;
        kotlin.jvm.functions.Function1<java.lang.Long,kotlin.Unit> viewModelOnBeginTimeChange = null;
        kotlin.jvm.functions.Function1<java.lang.Long,kotlin.Unit> viewModelOnDateChange = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndStr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWindowTitle = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelDateDefaultMillsGet = 0;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnBeginClick = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelBeginDefaultMills = null;
        kotlin.jvm.functions.Function4<java.lang.CharSequence,java.lang.Integer,java.lang.Integer,java.lang.Integer,kotlin.Unit> viewModelOnContentTextChanged = null;
        java.lang.String viewModelDateStrGet = null;
        kotlin.jvm.functions.Function2<android.view.View,java.lang.Boolean,kotlin.Unit> viewModelOnDateFocusChange = null;
        kotlin.jvm.functions.Function2<android.view.View,java.lang.Boolean,kotlin.Unit> viewModelOnEndTimeFocusChange = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelDateFocused = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelSave2Remote = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDismissEditWindow = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnEndClick = null;
        boolean viewModelEndTimeFocusedGet = false;
        boolean viewModelDateFocusedGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBeginTimeFocused = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBeginStr = null;
        int viewModelBeginTimeFocusedViewVISIBLEViewGONE = 0;
        java.lang.String viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGetViewModelErrorMsg = null;
        java.lang.String viewModelContentJavaLangObjectNullViewModelContentGetViewModelContent = null;
        kotlin.jvm.functions.Function4<java.lang.CharSequence,java.lang.Integer,java.lang.Integer,java.lang.Integer,kotlin.Unit> viewModelOnTitleTextChanged = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelDateDefaultMills = null;
        boolean viewModelBeginTimeFocusedGet = false;

        // Bits 0 to 15 are the inputs. When none is set the read phase is skipped, and every write
        // guard below is false as well.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Example: if only windowTitle changed, dirtyFlags is 0x1. Since 0x1 & 0xc001 is
            // nonzero, this block runs, while the callback block (0xc000) and the other field
            // blocks are skipped.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.windowTitle
                        viewModelWindowTitle = viewModel.getWindowTitle();
                    }
                    // Observes the current windowTitle field in slot 0 and drops any field
                    // observed there before. With no view model, null is passed and slot 0 stops
                    // observing.
                    updateRegistration(0, viewModelWindowTitle);


                    // A missing field leaves the string null for setText below.
                    if (viewModelWindowTitle != null) {
                        // read viewModel.windowTitle.get()
                        viewModelWindowTitleGet = viewModelWindowTitle.get();
                    }
            }
            // The function values are not observable, so they are re-read only for a new view
            // model or a full invalidation. With no view model, every listener below receives
            // null.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onTitleTextChanged
                        viewModelOnTitleTextChanged = viewModel.onTitleTextChanged();
                        // read viewModel::dismissEditWindow
                        viewModelDismissEditWindow = viewModel.dismissEditWindow();
                        // read viewModel::onBeginTimeFocusChange
                        viewModelOnBeginTimeFocusChange = viewModel.onBeginTimeFocusChange();
                        // read viewModel::onDateClick
                        viewModelOnDateClick = viewModel.onDateClick();
                        // read viewModel::onEndTimeChange
                        viewModelOnEndTimeChange = viewModel.onEndTimeChange();
                        // read viewModel::onDateChange
                        viewModelOnDateChange = viewModel.onDateChange();
                        // read viewModel::onBeginClick
                        viewModelOnBeginClick = viewModel.onBeginClick();
                        // read viewModel::onEndTimeFocusChange
                        viewModelOnEndTimeFocusChange = viewModel.onEndTimeFocusChange();
                        // read viewModel::onBeginTimeChange
                        viewModelOnBeginTimeChange = viewModel.onBeginTimeChange();
                        // read viewModel::onContentTextChanged
                        viewModelOnContentTextChanged = viewModel.onContentTextChanged();
                        // read viewModel::save2Remote
                        viewModelSave2Remote = viewModel.save2Remote();
                        // read viewModel::onDateFocusChange
                        viewModelOnDateFocusChange = viewModel.onDateFocusChange();
                        // read viewModel::onEndClick
                        viewModelOnEndClick = viewModel.onEndClick();
                    }
            }
            // safeUnbox turns a missing field or a null Long into 0, so in that case the picker
            // minimum becomes 0.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.minDate
                        viewModelMinDate = viewModel.getMinDate();
                    }
                    updateRegistration(1, viewModelMinDate);


                    // read viewModel.minDate.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMinDateGet = ViewDataBinding.safeUnbox(viewModelMinDate != null ? viewModelMinDate.get() : null);
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endDefaultMills
                        viewModelEndDefaultMills = viewModel.getEndDefaultMills();
                    }
                    updateRegistration(2, viewModelEndDefaultMills);


                    // read viewModel.endDefaultMills.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEndDefaultMillsGet = ViewDataBinding.safeUnbox(viewModelEndDefaultMills != null ? viewModelEndDefaultMills.get() : null);
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endStr
                        viewModelEndStr = viewModel.getEndStr();
                    }
                    updateRegistration(3, viewModelEndStr);


                    if (viewModelEndStr != null) {
                        // read viewModel.endStr.get()
                        viewModelEndStrGet = viewModelEndStr.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.beginDefaultMills
                        viewModelBeginDefaultMills = viewModel.getBeginDefaultMills();
                    }
                    updateRegistration(4, viewModelBeginDefaultMills);


                    // read viewModel.beginDefaultMills.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBeginDefaultMillsGet = ViewDataBinding.safeUnbox(viewModelBeginDefaultMills != null ? viewModelBeginDefaultMills.get() : null);
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.beginStr
                        viewModelBeginStr = viewModel.getBeginStr();
                    }
                    updateRegistration(5, viewModelBeginStr);


                    if (viewModelBeginStr != null) {
                        // read viewModel.beginStr.get()
                        viewModelBeginStrGet = viewModelBeginStr.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(6, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // Works like the other fields, but the boolean it reads picks a visibility.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTimeFocused
                        viewModelEndTimeFocused = viewModel.getEndTimeFocused();
                    }
                    updateRegistration(7, viewModelEndTimeFocused);


                    // read viewModel.endTimeFocused.get()
                    viewModelEndTimeFocusedGet = ViewDataBinding.safeUnbox(viewModelEndTimeFocused != null ? viewModelEndTimeFocused.get() : null);
                    if((dirtyFlags & 0xc080L) != 0) {
                        if(viewModelEndTimeFocusedGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                // Example: if endTimeFocused is missing or holds null or false, it unboxes to
                // false and mboundView14 gets GONE; true gives VISIBLE.
                if(!viewModelEndTimeFocusedGet) {
                    viewModelEndTimeFocusedViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    viewModelEndTimeFocusedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateFocused
                        viewModelDateFocused = viewModel.getDateFocused();
                    }
                    updateRegistration(8, viewModelDateFocused);


                    // read viewModel.dateFocused.get()
                    viewModelDateFocusedGet = ViewDataBinding.safeUnbox(viewModelDateFocused != null ? viewModelDateFocused.get() : null);
                    if((dirtyFlags & 0xc100L) != 0) {
                        if(viewModelDateFocusedGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                if(!viewModelDateFocusedGet) {
                    viewModelDateFocusedViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    viewModelDateFocusedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateStr
                        viewModelDateStr = viewModel.getDateStr();
                    }
                    updateRegistration(9, viewModelDateStr);


                    if (viewModelDateStr != null) {
                        // read viewModel.dateStr.get()
                        viewModelDateStrGet = viewModelDateStr.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateDefaultMills
                        viewModelDateDefaultMills = viewModel.getDateDefaultMills();
                    }
                    updateRegistration(10, viewModelDateDefaultMills);


                    // read viewModel.dateDefaultMills.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDateDefaultMillsGet = ViewDataBinding.safeUnbox(viewModelDateDefaultMills != null ? viewModelDateDefaultMills.get() : null);
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    updateRegistration(11, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentJavaLangObjectNullViewModelContentGetViewModelContent = viewModelContent.get();
                    }
            }
            // Mask 0xd000 is errorMsg's bit 0x1000 plus the two full-refresh bits.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMsg
                        viewModelErrorMsg = viewModel.getErrorMsg();
                    }
                    updateRegistration(12, viewModelErrorMsg);


                    if (viewModelErrorMsg != null) {
                        // read viewModel.errorMsg.get()
                        viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGetViewModelErrorMsg = viewModelErrorMsg.get();
                    }
            }
            // Mask 0xe000 is beginTimeFocused's bit 0x2000 plus the two full-refresh bits.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.beginTimeFocused
                        viewModelBeginTimeFocused = viewModel.getBeginTimeFocused();
                    }
                    updateRegistration(13, viewModelBeginTimeFocused);


                    // read viewModel.beginTimeFocused.get()
                    viewModelBeginTimeFocusedGet = ViewDataBinding.safeUnbox(viewModelBeginTimeFocused != null ? viewModelBeginTimeFocused.get() : null);
                    if((dirtyFlags & 0xe000L) != 0) {
                        if(viewModelBeginTimeFocusedGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                if(!viewModelBeginTimeFocusedGet) {
                    viewModelBeginTimeFocusedViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    viewModelBeginTimeFocusedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            }
        }
        // Write phase: each guard repeats the mask of the read block that produced its value.
        if ((dirtyFlags & 0xd000L) != 0) {

            // The error text goes to the TextInputLayout through ViewExtKt.setErrorMsg; it is null
            // when there is no field or no value.
            com.oplus.studycenter.common.ext.ViewExtKt.setErrorMsg(this.inputTitle, viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGetViewModelErrorMsg);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            this.mboundView10.setVisibility(viewModelBeginTimeFocusedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.setDefaultMills(this.mboundView11, androidxDatabindingViewDataBindingSafeUnboxViewModelBeginDefaultMillsGet);
        }
        // All listeners are installed together, once per new view model or invalidation. The date,
        // begin and end rows each get both a focus callback and a click callback.
        if ((dirtyFlags & 0xc000L) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onDateTimeChangedCommand(this.mboundView11, viewModelOnBeginTimeChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onFocusChangeCommand(this.mboundView12, viewModelOnEndTimeFocusChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView12, viewModelOnEndClick, false);
            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onDateTimeChangedCommand(this.mboundView15, viewModelOnEndTimeChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView16, viewModelDismissEditWindow, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView17, viewModelSave2Remote, false);
            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onClearTextChangedCommand(this.mboundView3, viewModelOnTitleTextChanged);
            com.oplus.studycenter.common.ext.ViewExtKt.onTextChangedCommand(this.mboundView4, viewModelOnContentTextChanged);
            com.oplus.studycenter.common.ext.ViewExtKt.onFocusChangeCommand(this.mboundView5, viewModelOnDateFocusChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelOnDateClick, false);
            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.onDateTimeChangedCommand(this.mboundView7, viewModelOnDateChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onFocusChangeCommand(this.mboundView8, viewModelOnBeginTimeFocusChange);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView8, viewModelOnBeginClick, false);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelEndStrGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            this.mboundView14.setVisibility(viewModelEndTimeFocusedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.setDefaultMills(this.mboundView15, androidxDatabindingViewDataBindingSafeUnboxViewModelEndDefaultMillsGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelContentJavaLangObjectNullViewModelContentGetViewModelContent);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDateStrGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            this.mboundView7.setVisibility(viewModelDateFocusedViewVISIBLEViewGONE);
        }
        // The date picker gets its minimum here and its default from dateDefaultMills below. On a
        // full refresh both run, minimum first.
        if ((dirtyFlags & 0xc002L) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.setMinMills(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxViewModelMinDateGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            com.oplus.studycenter.schedule.ext.ScheduleViewExtKt.setDefaultMills(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxViewModelDateDefaultMillsGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelBeginStrGet);
        }
        // Sets the window heading from windowTitle, read under bit 0x1.
        if ((dirtyFlags & 0xc001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelWindowTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.windowTitle
        flag 1 (0x2L): viewModel.minDate
        flag 2 (0x4L): viewModel.endDefaultMills
        flag 3 (0x8L): viewModel.endStr
        flag 4 (0x10L): viewModel.beginDefaultMills
        flag 5 (0x20L): viewModel.beginStr
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.endTimeFocused
        flag 8 (0x100L): viewModel.dateFocused
        flag 9 (0x200L): viewModel.dateStr
        flag 10 (0x400L): viewModel.dateDefaultMills
        flag 11 (0x800L): viewModel.content
        flag 12 (0x1000L): viewModel.errorMsg
        flag 13 (0x2000L): viewModel.beginTimeFocused
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.endTimeFocused.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.endTimeFocused.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.beginTimeFocused.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.beginTimeFocused.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.dateFocused.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.dateFocused.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
