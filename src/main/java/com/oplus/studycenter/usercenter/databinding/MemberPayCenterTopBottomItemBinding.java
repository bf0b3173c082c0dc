/*
 * Exposes the views of the member_pay_center_top_bottom_item layout as final fields, holds a
 * bindable page view model, and offers static inflate and bind factories. A subclass implements
 * setViewModel and the actual binding. The pay page binding in this package holds one of these as
 * memberPayBottom and passes it the same view model it uses itself, so this section shows the
 * page's state. getViewModel returns whatever the setter last stored.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.studycenter.usercenter.R;

public abstract class MemberPayCenterTopBottomItemBinding extends ViewDataBinding {

    /**
     * The agreement area: an image, its text, the checkbox field couiCb and the memberAgreement
     * container.
     */
    @NonNull
     public final ImageView agreementImg;
    @NonNull
     public final TextView agreementTv;
    @NonNull
     public final COUICheckBox couiCb;
    @NonNull
     public final androidx.constraintlayout.widget.ConstraintLayout cslayout;
    @NonNull
     public final LinearLayout memberAgreement;
    /**
     * The submit text view, exposed directly so callers can reach it without going through the
     * model.
     */
    @NonNull
     public final TextView memberSubmit;
    /**
     * Text views named by their position inside the left and center option containers. The right
     * container is exposed only as a layout.
     */
    @NonNull
     public final TextView memberTimeCenterBottomTv;
    @NonNull
     public final TextView memberTimeCenterCenterTv;
    @NonNull
     public final TextView memberTimeCenterLeftBottomTv;
    @NonNull
     public final TextView memberTimeCenterLeftCenterTv;
    @NonNull
     public final TextView memberTimeCenterLeftTopTv;
    @NonNull
     public final LinearLayout memberTimeCenterLl;
    @NonNull
     public final TextView memberTimeCenterTopTv;
    @NonNull
     public final TextView memberTimeLeftBottomTv;
    @NonNull
     public final TextView memberTimeLeftCenterTv;
    @NonNull
     public final LinearLayout memberTimeLeftLl;
    @NonNull
     public final TextView memberTimeLeftTopTv;
    @NonNull
     public final LinearLayout memberTimeRightLl;
    /**
     * Stored by the subclass's setViewModel and null until the page hands a model down.
     */
    @Bindable
     protected com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel mViewModel;

    /**
     * Stores each view as it is, in parameter order. _localFieldCount tells the base class how
     * many observed values the subclass tracks.
     */
    protected MemberPayCenterTopBottomItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView agreementImg, TextView agreementTv, COUICheckBox couiCb
        , androidx.constraintlayout.widget.ConstraintLayout cslayout, LinearLayout memberAgreement
        , TextView memberSubmit, TextView memberTimeCenterBottomTv
        , TextView memberTimeCenterCenterTv, TextView memberTimeCenterLeftBottomTv
        , TextView memberTimeCenterLeftCenterTv, TextView memberTimeCenterLeftTopTv
        , LinearLayout memberTimeCenterLl, TextView memberTimeCenterTopTv
        , TextView memberTimeLeftBottomTv, TextView memberTimeLeftCenterTv
        , LinearLayout memberTimeLeftLl, TextView memberTimeLeftTopTv
        , LinearLayout memberTimeRightLl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementImg = agreementImg;
        this.agreementTv = agreementTv;
        this.couiCb = couiCb;
        this.cslayout = cslayout;
        this.memberAgreement = memberAgreement;
        this.memberSubmit = memberSubmit;
        this.memberTimeCenterBottomTv = memberTimeCenterBottomTv;
        this.memberTimeCenterCenterTv = memberTimeCenterCenterTv;
        this.memberTimeCenterLeftBottomTv = memberTimeCenterLeftBottomTv;
        this.memberTimeCenterLeftCenterTv = memberTimeCenterLeftCenterTv;
        this.memberTimeCenterLeftTopTv = memberTimeCenterLeftTopTv;
        this.memberTimeCenterLl = memberTimeCenterLl;
        this.memberTimeCenterTopTv = memberTimeCenterTopTv;
        this.memberTimeLeftBottomTv = memberTimeLeftBottomTv;
        this.memberTimeLeftCenterTv = memberTimeLeftCenterTv;
        this.memberTimeLeftLl = memberTimeLeftLl;
        this.memberTimeLeftTopTv = memberTimeLeftTopTv;
        this.memberTimeRightLl = memberTimeRightLl;
    }

    /**
     * Called by the pay page binding on each model change or full refresh, before that page
     * flushes this binding.
     */
    public abstract void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel viewModel);

    @Nullable
    public com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MemberPayCenterTopBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and attachToRoot decides whether the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MemberPayCenterTopBottomItemBinding>inflateInternal(inflater, R.layout.member_pay_center_top_bottom_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberPayCenterTopBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the view is not attached anywhere.
        return ViewDataBinding.<MemberPayCenterTopBottomItemBinding>inflateInternal(inflater, R.layout.member_pay_center_top_bottom_item, null, false, bindingComponent);
    }
    @NonNull
    public static MemberPayCenterTopBottomItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopBottomItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for a view inflated from this
        // layout.
        return (MemberPayCenterTopBottomItemBinding)bind(bindingComponent, view, R.layout.member_pay_center_top_bottom_item);
    }
}
