/*
 * Abstract binding for the member_pay_top_item layout. It keeps final references to 15 views,
 * including a constraint Barrier and a plain View, and a bindable view model field. A subclass
 * passes the views positionally through the protected constructor and implements setViewModel. The
 * static inflate and bind methods create or attach the layout and return the subclass instance as
 * this type.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;

public abstract class MemberPayTopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrowIcon;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.TextView memberBody;
    @NonNull
    public final android.widget.TextView memberDesc;
    @NonNull
    public final android.widget.TextView memberOrder;
    @NonNull
    public final android.widget.TextView memberRemainDays;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout memberTop;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout memberTopBg;
    @NonNull
    public final android.widget.ImageView memberTopIcon;
    @NonNull
    public final android.view.View memberView;
    @NonNull
    public final android.widget.TextView memberVipTv;
    @NonNull
    public final android.widget.ImageView stickerCrownImg;
    @NonNull
    public final android.widget.LinearLayout welfare;
    @NonNull
    public final android.widget.ImageView welfareGet;
    @NonNull
    public final android.widget.TextView welfareRule;
    /**
     * Set only through the subclass's setViewModel. It is null until then.
     */
    @Bindable
    protected com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel mViewModel;

    /**
     * Subclasses pass views in exactly this order, so adding or reordering a parameter needs a
     * matching change in the implementing class's casts.
     */
    protected MemberPayTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrowIcon
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.TextView memberBody
        , android.widget.TextView memberDesc
        , android.widget.TextView memberOrder
        , android.widget.TextView memberRemainDays
        , androidx.constraintlayout.widget.ConstraintLayout memberTop
        , androidx.constraintlayout.widget.ConstraintLayout memberTopBg
        , android.widget.ImageView memberTopIcon
        , android.view.View memberView
        , android.widget.TextView memberVipTv
        , android.widget.ImageView stickerCrownImg
        , android.widget.LinearLayout welfare
        , android.widget.ImageView welfareGet
        , android.widget.TextView welfareRule
    ) {
        // Hands the observed-field count to the parent before the view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.barrier = barrier;
        this.memberBody = memberBody;
        this.memberDesc = memberDesc;
        this.memberOrder = memberOrder;
        this.memberRemainDays = memberRemainDays;
        this.memberTop = memberTop;
        this.memberTopBg = memberTopBg;
        this.memberTopIcon = memberTopIcon;
        this.memberView = memberView;
        this.memberVipTv = memberVipTv;
        this.stickerCrownImg = stickerCrownImg;
        this.welfare = welfare;
        this.welfareGet = welfareGet;
        this.welfareRule = welfareRule;
    }
    /**
     * Subclasses decide whether storing the view model triggers a rebind.
     */
    public abstract void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel ViewModel);
    @Nullable
    public com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MemberPayTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates member_pay_top_item into root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<MemberPayTopItemBinding>inflateInternal(inflater, R.layout.member_pay_top_item, root, attachToRoot, component);
    }
    @NonNull
    public static MemberPayTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false leaves the inflated view unattached.
        return ViewDataBinding.<MemberPayTopItemBinding>inflateInternal(inflater, R.layout.member_pay_top_item, null, false, component);
    }
    @NonNull
    public static MemberPayTopItemBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayTopItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the given view under the member_pay_top_item layout
        // id, then casts it.
        return (MemberPayTopItemBinding)bind(component, view, R.layout.member_pay_top_item);
    }
}
