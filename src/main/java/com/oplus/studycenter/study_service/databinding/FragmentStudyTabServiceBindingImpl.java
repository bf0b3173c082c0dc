/*
 * Binds the subject study page layout to a data binding class, with no expressions to evaluate.
 * The static id table tells mapBindings which views to find and which array slot each goes in. The
 * constructor passes those views to the base class in the order its constructor declares.
 * Construction ends with one requested rebind. setViewModel only stores the model, so a rebind
 * does no more than clear the dirty flags.
 */
package com.oplus.studycenter.study_service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.study_service.BR;
import com.oplus.studycenter.study_service.R;
import com.oplus.studycenter.study_service.viewmodel.StudyServiceTabViewModel;

/**
 * A subject's study page. Its sections are filled by StudyServiceTabFragment from the view model's cells; the
 * layout holds the views that the page fills (the others of the base class stay null).
 */
public class FragmentStudyTabServiceBindingImpl extends FragmentStudyTabServiceBinding {
    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots run 1 to 21, and mapBindings
        // is asked for 22 slots so that index 21 fits.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ai_precision, 1);
        sViewsWithIds.put(R.id.bt_ai, 2);
        sViewsWithIds.put(R.id.cl_default, 3);
        sViewsWithIds.put(R.id.cl_initiate, 4);
        sViewsWithIds.put(R.id.click_study, 5);
        sViewsWithIds.put(R.id.more_courses, 6);
        sViewsWithIds.put(R.id.recommend_teaching_material, 7);
        sViewsWithIds.put(R.id.replace_book, 8);
        sViewsWithIds.put(R.id.rv_initiate, 9);
        sViewsWithIds.put(R.id.rv_other, 10);
        sViewsWithIds.put(R.id.rv_teaching_material_tools, 11);
        sViewsWithIds.put(R.id.specialized_enhancement, 12);
        sViewsWithIds.put(R.id.teaching_material_sync, 13);
        sViewsWithIds.put(R.id.tv_ai_desc, 14);
        sViewsWithIds.put(R.id.tv_ai_title, 15);
        sViewsWithIds.put(R.id.tv_book_grade_name, 16);
        sViewsWithIds.put(R.id.tv_book_info_name, 17);
        sViewsWithIds.put(R.id.tv_book_last_learn_unit_name, 18);
        sViewsWithIds.put(R.id.tv_more_courses_title, 19);
        sViewsWithIds.put(R.id.tv_specialized_enhancement_desc, 20);
        sViewsWithIds.put(R.id.tv_specialized_enhancement_title, 21);
    }

    public FragmentStudyTabServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and stores each view whose id is in sViewsWithIds
        // at that id's slot, for example bt_ai at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentStudyTabServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's field order; each cast must match the view
        // type in the layout, or construction fails with a ClassCastException. The 0 agrees with
        // onFieldChange never handling a field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garberex.appcompat.button.COUIButton) bindings[2]
            , null
            , null
            , null
            , null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.garberex.appcompat.button.COUIButton) bindings[5]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.garberex.appcompat.button.COUIButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , null
            , null
            , null
            , null
            , null
            , null
            , (com.garberex.appcompat.textview.COUITextView) bindings[14]
            , null
            , null
            , null
            , (com.garberex.appcompat.textview.COUITextView) bindings[15]
            , (com.garberex.appcompat.textview.COUITextView) bindings[16]
            , null
            , (com.garberex.appcompat.textview.COUITextView) bindings[17]
            , null
            , (com.garberex.appcompat.textview.COUITextView) bindings[18]
            , (com.garberex.appcompat.textview.COUITextView) bindings[19]
            , (com.garberex.appcompat.textview.COUITextView) bindings[20]
            , null
            , (com.garberex.appcompat.textview.COUITextView) bindings[21]
            );
        // Tags the root view with this binding so the library can find the binding from the view.
        setRootTag(root);
        // The field initializer for mDirtyFlags runs once the base constructor returns, so this
        // call is what leaves the flags at 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending; hasPendingBindings reads it under the same
            // lock.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable belongs to this layout; any other id returns false so the
        // caller knows it was not set.
        if (BR.viewModel == variableId) {
            setViewModel((StudyServiceTabViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StudyServiceTabViewModel ViewModel) {
        // Only stored: no flag is set and no rebind is requested, since no expression in the
        // layout reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
