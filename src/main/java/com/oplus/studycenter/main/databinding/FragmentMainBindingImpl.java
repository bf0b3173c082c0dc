/*
 * Binds a fragment's loading indicator, no-network panel and pager to one integer state, which it
 * reads from the view model's state LiveData. Setting the view model, a change in that LiveData or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then copies and clears
 * those bits under the lock, observes the current LiveData again and sets the three visibilities.
 * State 0 shows only the loading indicator, 1 only the pager and 2 only the no-network panel. A
 * null view model or value unboxes to 0 and so also shows loading.
 */
package com.oplus.studycenter.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.main.BR;
import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.MainFGViewModel;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression are mapped here to slots 4 to 6 of the array
        // that mapBindings fills, so the constructor can hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view_title, 4);
        sViewsWithIds.put(R.id.empty_view_subtitle, 5);
        sViewsWithIds.put(R.id.empty_view_action, 6);
    }

    /**
     * Dirty bits: 0x1 means the state LiveData changed, 0x2 means the view model was replaced and
     * 0x4 means a full invalidation. All bits start set until the constructor's invalidateAll
     * narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: index 0 is the root, 1 to 3 are the views with expressions and
        // 4 to 6 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the state LiveData registered as
        // id 0 in executeBindings. Each cast must match the slot order filled by mapBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.garberex.appcompat.progressbar.COUICompProgressIndicator) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garberex.appcompat.viewpager.COUIViewPager2) bindings[1]
            );
        // The tags that mapBindings used to find these views are cleared once the views are
        // mapped.
        this.activityMainBgView.setTag(null);
        this.fullLoading.setTag(null);
        this.llNoNetwork.setTag(null);
        this.viewPager2.setTag(null);
        setRootTag(root);
        // The first executeBindings therefore runs with a bit inside mask 0x7, so every visibility
        // is computed at least once.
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

    /**
     * Only BR.viewModel is accepted, and any other id returns false. A value of the wrong type
     * fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.main.viewmodel.MainFGViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.main.viewmodel.MainFGViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 is set before the notify, so the rebind that follows sees it and re-reads the
        // state LiveData of the new view model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData that executeBindings registers with
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMStateLiveData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMStateLiveData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelMStateLiveData, int fieldId) {
        // Only a whole-value change (BR._all) marks the binding dirty. Returning true tells the
        // base class to schedule a rebind.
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
        // The bits are copied and reset inside the lock. A change that arrives during binding then
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetState = 0;
        boolean viewModelGetStateEqual0 = false;
        int viewModelGetStateEqual0ViewVISIBLEViewGONE = 0;
        MainFGViewModel viewModel = mViewModel;
        java.lang.Integer viewModelMStateLiveDataGetValue = null;
        boolean viewModelGetStateEqual2 = false;
        int viewModelGetStateEqual2ViewVISIBLEViewINVISIBLE = 0;
        SingleLiveData<Integer> viewModelMStateLiveData = null;
        boolean viewModelGetStateEqual1 = false;
        int viewModelGetStateEqual1ViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x7 covers all three sources, so any change recomputes all three visibilities
        // together.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMStateLiveData()
                    viewModelMStateLiveData = viewModel.getMStateLiveData();
                }
                // Registering even a null LiveData stops observing the previous one when the view
                // model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelMStateLiveData);

                if (viewModelMStateLiveData != null) {
                    // read viewModel.getMStateLiveData().getValue()
                    viewModelMStateLiveDataGetValue = viewModelMStateLiveData.getValue();
                }

                // safeUnbox turns null into 0. For example, with no value yet the state is 0:
                // loading is VISIBLE, while the no-network panel and the pager are INVISIBLE.
                viewModelGetState = ViewDataBinding.safeUnbox(viewModelMStateLiveDataGetValue);
                viewModelGetStateEqual0 = viewModelGetState == 0;
                viewModelGetStateEqual2 = viewModelGetState == 2;
                viewModelGetStateEqual1 = viewModelGetState == 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetStateEqual0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetStateEqual2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetStateEqual1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // state 0 shows the loading indicator
                viewModelGetStateEqual0ViewVISIBLEViewGONE = ((viewModelGetStateEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // state 2 shows the no-network view
                viewModelGetStateEqual2ViewVISIBLEViewINVISIBLE = ((viewModelGetStateEqual2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // state 1 shows the pager
                viewModelGetStateEqual1ViewVISIBLEViewINVISIBLE = ((viewModelGetStateEqual1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The loading indicator uses GONE but the other two use INVISIBLE, so the panel and
            // the pager keep their layout space while hidden.
            this.fullLoading.setVisibility(viewModelGetStateEqual0ViewVISIBLEViewGONE);
            this.llNoNetwork.setVisibility(viewModelGetStateEqual2ViewVISIBLEViewINVISIBLE);
            this.viewPager2.setVisibility(viewModelGetStateEqual1ViewVISIBLEViewINVISIBLE);
        }
    }

}
