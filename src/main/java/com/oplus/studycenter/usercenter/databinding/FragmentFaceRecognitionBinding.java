/*
 * Holds the nine views of the face records page that its layout names by id, plus the view model
 * field; a subclass resolves the views from the inflated layout and implements setViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.usercenter.viewmodel.FaceRecognitionViewModel;

/** The face records page (fragment_face_recognition): the switch, the two faces and the enrolment row. */
public abstract class FragmentFaceRecognitionBinding extends ViewDataBinding {
    /**
     * Resolved by id like every view below; all nine are final and set once, in the constructor.
     */
    @NonNull
    public final COUISwitch faceRecSwitch;

    @NonNull
    public final ImageView icBack;

    @NonNull
    public final ImageView icFace1More;

    @NonNull
    public final ImageView icFace2More;

    @NonNull
    public final LinearLayout llFace1;

    @NonNull
    public final LinearLayout llFace2;

    @NonNull
    public final LinearLayout llGoRecordFace;

    @NonNull
    public final TextView tvFace1Name;

    @NonNull
    public final TextView tvFace2Name;

    /**
     * Starts null and is set only through the subclass's setViewModel.
     */
    @Bindable
    protected FaceRecognitionViewModel mViewModel;

    /**
     * Assigns each view as passed, in parameter order; _localFieldCount goes to the base
     * unchanged.
     */
    protected FragmentFaceRecognitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            COUISwitch faceRecSwitch, ImageView icBack, ImageView icFace1More, ImageView icFace2More, LinearLayout llFace1, LinearLayout llFace2, LinearLayout llGoRecordFace, TextView tvFace1Name, TextView tvFace2Name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceRecSwitch = faceRecSwitch;
        this.icBack = icBack;
        this.icFace1More = icFace1More;
        this.icFace2More = icFace2More;
        this.llFace1 = llFace1;
        this.llFace2 = llFace2;
        this.llGoRecordFace = llGoRecordFace;
        this.tvFace1Name = tvFace1Name;
        this.tvFace2Name = tvFace2Name;
    }

    /**
     * Abstract so that the subclass, which owns any dirty state, decides what setting the model
     * triggers.
     */
    public abstract void setViewModel(@Nullable FaceRecognitionViewModel viewModel);
}
