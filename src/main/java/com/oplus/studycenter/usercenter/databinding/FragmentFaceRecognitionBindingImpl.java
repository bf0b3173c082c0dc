/*
 * Binds the face records page without any expressions. The constructor resolves ten slots, the
 * root at 0 and the nine views at 1 to 9 by id, hands the nine to the parent and clears the root's
 * tag. There is no dirty state, so no pass is ever requested: hasPendingBindings always reports
 * false, and invalidateAll and executeBindings do nothing.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.FaceRecognitionViewModel;

/** fragment_face_recognition: the views by id, the view model with no expressions. */
public class FragmentFaceRecognitionBindingImpl extends FragmentFaceRecognitionBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the order in which the constructor passes the views to the
        // parent.
        sViewsWithIds.put(R.id.face_rec_switch, 1);
        sViewsWithIds.put(R.id.ic_back, 2);
        sViewsWithIds.put(R.id.ic_face1_more, 3);
        sViewsWithIds.put(R.id.ic_face2_more, 4);
        sViewsWithIds.put(R.id.ll_face1, 5);
        sViewsWithIds.put(R.id.ll_face2, 6);
        sViewsWithIds.put(R.id.ll_go_record_face, 7);
        sViewsWithIds.put(R.id.tv_face1_name, 8);
        sViewsWithIds.put(R.id.tv_face2_name, 9);
    }

    public FragmentFaceRecognitionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots and no included layouts, hence the null second map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentFaceRecognitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (COUISwitch) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // No invalidateAll or requestRebind follows, as there is nothing to bind.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false and change nothing.
        if (BR.viewModel != variableId) return false;
        setViewModel((FaceRecognitionViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable FaceRecognitionViewModel viewModel) {
        // Stored without notifyPropertyChanged or a rebind, so views and listeners are not told of
        // the change.
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
