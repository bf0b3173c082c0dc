/*
 * Drives an item_schedule row from a ScheduleItemViewModel: it shows the title and first-schedule
 * texts, switches between a plan row and an add-plan entry, and wires click commands. Setting the
 * model, or a change in any of the five observed model fields, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and rereads
 * only the model values whose bits are set. Each observed field is registered in a local slot from
 * 0 to 4, and onFieldChange maps each slot back to its bit. hasPlan must be read before isLogin,
 * because the isLogin step runs only when hasPlan is true.
 */
package com.oplus.studycenter.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.discover.BR;
import com.oplus.studycenter.discover.R;

public class ItemScheduleBindingImpl extends ItemScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only iv_dot is found by id, at slot 6; slots 0 to 5 hold the root and the views that
        // expressions write to, so the array size of 7 passed to mapBindings must cover slot 6.
        sViewsWithIds.put(R.id.iv_dot, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ItemScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one for each case in onFieldChange; tvFirSchedule
        // comes from slot 3 and tvTitle from slot 2.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the marker that let mapBindings place this view; setRootTag then
        // links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvFirSchedule.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all bit, and every field mask in executeBindings includes it, so the
                // pass after this binds every view.
                mDirtyFlags = 0x40L;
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
        // Only BR.viewModel is accepted; any other id returns false to report that the variable
        // does not belong to this layout, and a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the model reference itself; every mask that reads from the model includes
            // it, so a new model refreshes all views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is isLogin, 1 is firContentSchedule, 2 is title, 3 is hasPlan and 4
        // is firSchedule. Returning true leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLogin((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFirContentSchedule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHasPlan((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFirSchedule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLogin(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
        // Only a BR._all notice marks the field dirty; a notice naming a single property is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirContentSchedule(androidx.databinding.ObservableField<java.lang.String> ViewModelFirContentSchedule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasPlan(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelHasPlan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirSchedule(androidx.databinding.ObservableField<java.lang.String> ViewModelFirSchedule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoginGetValue = null;
        java.lang.Boolean viewModelHasPlanGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFirContentSchedule = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelToAddPlan = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFirSchedule = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelIsLogin = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelHasPlan = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelToScheduleActivity = null;
        java.lang.String viewModelFirContentScheduleGet = null;
        java.lang.String viewModelFirScheduleGet = null;
        com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel viewModel = mViewModel;
        boolean viewModelHasPlanUnboxed = false;
        boolean notViewModelHasPlan = false;
        boolean viewModelIsLoginUnboxed = false;
        boolean notViewModelIsLogin = false;
        int viewModelPlanVisibility = 0;
        int viewModelAddPlanVisibility = 0;

        // 0x7f covers the seven bits in mDirtyFlags; the derived bits from 0x80 upward are set
        // only on this local copy.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The click commands depend only on the model reference, so they are fetched again
            // only on 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toScheduleActivity
                        viewModelToScheduleActivity = viewModel.toScheduleActivity();
                        // read viewModel.toAddPlan
                        viewModelToAddPlan = viewModel.toAddPlan();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firContentSchedule
                        viewModelFirContentSchedule = viewModel.getFirContentSchedule();
                    }
                    // Registering the current observable in slot 1, or null, replaces the listener
                    // left on a previous model's field.
                    updateRegistration(1, viewModelFirContentSchedule);


                    if (viewModelFirContentSchedule != null) {
                        // read viewModel.firContentSchedule.get()
                        viewModelFirContentScheduleGet = viewModelFirContentSchedule.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x69 combines hasPlan, isLogin, the model and all. A change to isLogin also lands
            // here, so hasPlan is read again and the 0x400 and 0x800 bits that enable the login
            // step are set again.
            if ((dirtyFlags & 0x69L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPlan
                        viewModelHasPlan = viewModel.getHasPlan();
                    }
                    updateLiveDataRegistration(3, viewModelHasPlan);


                    if (viewModelHasPlan != null) {
                        // read viewModel.hasPlan.getValue()
                        viewModelHasPlanGetValue = viewModelHasPlan.getValue();
                    }


                    // safeUnbox turns a null LiveData value into false, so an unset hasPlan counts
                    // as no plan.
                    viewModelHasPlanUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPlanGetValue);
                    // With hasPlan true, both 0x400 and 0x800 end up set; with false, 0x200 and
                    // 0x1000 are set, and the login step tests neither of them.
                    dirtyFlags |= viewModelHasPlanUnboxed ? 0x400L : 0x200L;
                    notViewModelHasPlan = !viewModelHasPlanUnboxed;
                    if (notViewModelHasPlan) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firSchedule
                        viewModelFirSchedule = viewModel.getFirSchedule();
                    }
                    updateRegistration(4, viewModelFirSchedule);


                    if (viewModelFirSchedule != null) {
                        // read viewModel.firSchedule.get()
                        viewModelFirScheduleGet = viewModelFirSchedule.get();
                    }
            }
        }

        // the login state is only read while a plan exists
        if ((dirtyFlags & 0xc00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLogin
                    viewModelIsLogin = viewModel.isLogin();
                }
                // Slot 0 is updated only on this path, which runs only when hasPlan is true.
                updateLiveDataRegistration(0, viewModelIsLogin);


                if (viewModelIsLogin != null) {
                    // read viewModel.isLogin.getValue()
                    viewModelIsLoginGetValue = viewModelIsLogin.getValue();
                }


                viewModelIsLoginUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginGetValue);
                // 0x800 is set only when hasPlan is true, so the login result is negated here only
                // in that case; without a plan it is forced to true below.
                if ((dirtyFlags & 0x800L) != 0) {
                    notViewModelIsLogin = !viewModelIsLoginUnboxed;
                }
        }

        // Example: hasPlan true and isLogin false give a login value of false and
        // notViewModelIsLogin true, so mboundView1 is GONE and mboundView5 is VISIBLE; hasPlan
        // false gives the same result whatever isLogin holds.
        if ((dirtyFlags & 0x69L) != 0) {

                // the plan row shows when logged in with a plan, the add-plan entry otherwise
                if (!viewModelHasPlanUnboxed) {
                    viewModelIsLoginUnboxed = false;
                }
                if (notViewModelHasPlan) {
                    notViewModelIsLogin = true;
                }
                dirtyFlags |= viewModelIsLoginUnboxed ? 0x100L : 0x80L;
                dirtyFlags |= notViewModelIsLogin ? 0x4000L : 0x2000L;
                viewModelPlanVisibility = ((viewModelIsLoginUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelAddPlanVisibility = ((notViewModelIsLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A click on the root runs toScheduleActivity and a click on the add-plan entry runs
            // toAddPlan; both commands are null when the model is null.
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView0, viewModelToScheduleActivity, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelToAddPlan, false);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // mboundView1 is the plan row and mboundView5 the add-plan entry; the two visibilities
            // are complementary, so exactly one of them is VISIBLE after this block.
            this.mboundView1.setVisibility(viewModelPlanVisibility);
            this.mboundView5.setVisibility(viewModelAddPlanVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a rebind that brings the same string does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFirContentScheduleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirSchedule, viewModelFirScheduleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.isLogin
        0x2L: viewModel.firContentSchedule
        0x4L: viewModel.title
        0x8L: viewModel.hasPlan
        0x10L: viewModel.firSchedule
        0x20L: viewModel
        0x40L: all
    */
}
