/*
 * Abstract binding for the member_pay_center_top_item layout. It holds final references to the
 * layout's views and a bindable view model field, and it offers static factories that inflate or
 * bind that layout. A concrete subclass supplies the views through the protected constructor and
 * defines how setViewModel reacts. The factories return the subclass instance typed as this class.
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

public abstract class MemberPayCenterTopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView line2Center;
    @NonNull
    public final android.widget.TextView line2Left;
    @NonNull
    public final android.widget.TextView line2Right;
    @NonNull
    public final android.widget.ImageView line3Center;
    @NonNull
    public final android.widget.TextView line3Left;
    @NonNull
    public final android.widget.TextView line3Right;
    @NonNull
    public final android.widget.ImageView line4Center;
    @NonNull
    public final android.widget.TextView line4Left;
    @NonNull
    public final android.widget.TextView line4Right;
    @NonNull
    public final android.widget.ImageView line5Center;
    @NonNull
    public final android.widget.TextView line5Left;
    @NonNull
    public final android.widget.TextView line5Right;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rl1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rl2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rl3;
    @NonNull
    public final android.widget.LinearLayout topLl;
    @NonNull
    public final android.widget.TextView topTv1;
    @NonNull
    public final android.widget.TextView topTv2;
    /**
     * Holds whatever view model the subclass's setViewModel last stored. It stays null until that
     * is called.
     */
    @Bindable
    protected com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel mViewModel;

    /**
     * The view parameters must arrive in this exact order, because subclasses pass them
     * positionally from their slot array. _localFieldCount tells the parent how many observed
     * fields the subclass tracks.
     */
    protected MemberPayCenterTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView line2Center
        , android.widget.TextView line2Left
        , android.widget.TextView line2Right
        , android.widget.ImageView line3Center
        , android.widget.TextView line3Left
        , android.widget.TextView line3Right
        , android.widget.ImageView line4Center
        , android.widget.TextView line4Left
        , android.widget.TextView line4Right
        , android.widget.ImageView line5Center
        , android.widget.TextView line5Left
        , android.widget.TextView line5Right
        , androidx.constraintlayout.widget.ConstraintLayout rl1
        , androidx.constraintlayout.widget.ConstraintLayout rl2
        , androidx.constraintlayout.widget.ConstraintLayout rl3
        , android.widget.LinearLayout topLl
        , android.widget.TextView topTv1
        , android.widget.TextView topTv2
    ) {
        // The parent is set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.line2Center = line2Center;
        this.line2Left = line2Left;
        this.line2Right = line2Right;
        this.line3Center = line3Center;
        this.line3Left = line3Left;
        this.line3Right = line3Right;
        this.line4Center = line4Center;
        this.line4Left = line4Left;
        this.line4Right = line4Right;
        this.line5Center = line5Center;
        this.line5Left = line5Left;
        this.line5Right = line5Right;
        this.rl1 = rl1;
        this.rl2 = rl2;
        this.rl3 = rl3;
        this.topLl = topLl;
        this.topTv1 = topTv1;
        this.topTv2 = topTv2;
    }
    /**
     * Each subclass decides whether storing a view model also schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel ViewModel);
    @Nullable
    public com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MemberPayCenterTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates member_pay_center_top_item and, when attachToRoot is true, adds it to root.
        return ViewDataBinding.<MemberPayCenterTopItemBinding>inflateInternal(inflater, R.layout.member_pay_center_top_item, root, attachToRoot, component);
    }
    @NonNull
    public static MemberPayCenterTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false means no parent is used for the inflated view.
        return ViewDataBinding.<MemberPayCenterTopItemBinding>inflateInternal(inflater, R.layout.member_pay_center_top_item, null, false, component);
    }
    @NonNull
    public static MemberPayCenterTopItemBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemberPayCenterTopItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to member_pay_center_top_item. The result is cast to this
        // class.
        return (MemberPayCenterTopItemBinding)bind(component, view, R.layout.member_pay_center_top_item);
    }
}
