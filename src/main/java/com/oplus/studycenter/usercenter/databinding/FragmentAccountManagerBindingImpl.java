/*
 * Maps the account page's views into the fields of FragmentAccountManagerBinding and holds its
 * AccountManagerViewModel, but binds nothing. invalidateAll and executeBindings have empty bodies,
 * and hasPendingBindings returns false, so data reaches these views only through code that uses
 * the fields directly. Most of the work is in the constructor, which casts each mapped view to its
 * type, wraps the ten status rows with ItemProtectStatusBinding.bind, clears the binding tags and
 * marks the root.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart;
import com.oplus.studycenter.usercenter.viewmodel.AccountManagerViewModel;

/** The account page's binding: the views by id (the two rows of status items tagged), the view model with no expressions. */
public class FragmentAccountManagerBindingImpl extends FragmentAccountManagerBinding {
    /**
     * Forty-one ids map to array indices 3 to 43. The super call casts each index to its view's
     * type, so an index here must match its cast below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_main_tv_grade, 3);
        sViewsWithIds.put(R.id.bar_chart, 4);
        sViewsWithIds.put(R.id.btn_change_child, 5);
        sViewsWithIds.put(R.id.btn_vip, 6);
        sViewsWithIds.put(R.id.cl_health_protect, 7);
        sViewsWithIds.put(R.id.cl_parent_protect, 8);
        sViewsWithIds.put(R.id.cl_user_info, 9);
        sViewsWithIds.put(R.id.item_health_blink, 10);
        sViewsWithIds.put(R.id.item_health_distance, 11);
        sViewsWithIds.put(R.id.item_health_eye_protect, 12);
        sViewsWithIds.put(R.id.item_health_posture, 13);
        sViewsWithIds.put(R.id.item_health_relax, 14);
        sViewsWithIds.put(R.id.item_health_sedentary, 15);
        sViewsWithIds.put(R.id.item_parent_app_download, 16);
        sViewsWithIds.put(R.id.item_parent_app_manager, 17);
        sViewsWithIds.put(R.id.item_parent_remote_assist, 18);
        sViewsWithIds.put(R.id.item_parent_time_control, 19);
        sViewsWithIds.put(R.id.iv_grade_arrow, 20);
        sViewsWithIds.put(R.id.iv_user_header, 21);
        sViewsWithIds.put(R.id.ll_grade_wrapper, 22);
        sViewsWithIds.put(R.id.ll_guard_area, 23);
        sViewsWithIds.put(R.id.ll_health_protect_header, 24);
        sViewsWithIds.put(R.id.ll_member_content, 25);
        sViewsWithIds.put(R.id.ll_parent_protect_header, 26);
        sViewsWithIds.put(R.id.ll_usage_info, 27);
        sViewsWithIds.put(R.id.ll_usage_info_container, 28);
        sViewsWithIds.put(R.id.ll_user_name, 29);
        sViewsWithIds.put(R.id.red_dot_health_protect, 30);
        sViewsWithIds.put(R.id.red_dot_parent_protect, 31);
        sViewsWithIds.put(R.id.rl_title_bar, 32);
        sViewsWithIds.put(R.id.scroll_view, 33);
        sViewsWithIds.put(R.id.sub_content, 34);
        sViewsWithIds.put(R.id.tv_average_daily_usage, 35);
        sViewsWithIds.put(R.id.tv_consecutive_days, 36);
        sViewsWithIds.put(R.id.tv_health_protect_action, 37);
        sViewsWithIds.put(R.id.tv_member_content, 38);
        sViewsWithIds.put(R.id.tv_parent_protect_action, 39);
        sViewsWithIds.put(R.id.tv_today_usage, 40);
        sViewsWithIds.put(R.id.tv_user_name, 41);
        sViewsWithIds.put(R.id.tv_user_uid, 42);
        sViewsWithIds.put(R.id.tv_week_usage, 43);
    }

    public FragmentAccountManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 44 slots. Index 0 is the root, and 1 and 2 have no entry in sViewsWithIds, so
        // they are found by binding tag. Indices 3 to 43 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, null, sViewsWithIds));
    }

    private FragmentAccountManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange returns false. Indices
        // 10 to 19 are each wrapped by ItemProtectStatusBinding.bind. The tag-found indices 2 and
        // 1 sit at fixed places in the argument list, so moving either one changes which field
        // receives which layout.
        super(bindingComponent, root, 0,
            (COUITextView) bindings[3],
            (UsageInfoBarChart) bindings[4],
            (COUIButton) bindings[5],
            (COUIButton) bindings[6],
            (ConstraintLayout) bindings[7],
            (ConstraintLayout) bindings[8],
            (ConstraintLayout) bindings[9],
            ItemProtectStatusBinding.bind((View) bindings[10]),
            ItemProtectStatusBinding.bind((View) bindings[11]),
            ItemProtectStatusBinding.bind((View) bindings[12]),
            ItemProtectStatusBinding.bind((View) bindings[13]),
            ItemProtectStatusBinding.bind((View) bindings[14]),
            ItemProtectStatusBinding.bind((View) bindings[15]),
            ItemProtectStatusBinding.bind((View) bindings[16]),
            ItemProtectStatusBinding.bind((View) bindings[17]),
            ItemProtectStatusBinding.bind((View) bindings[18]),
            ItemProtectStatusBinding.bind((View) bindings[19]),
            (ImageView) bindings[20],
            (COUIRoundImageView) bindings[21],
            (LinearLayout) bindings[22],
            (LinearLayout) bindings[23],
            (LinearLayout) bindings[2],
            (LinearLayout) bindings[24],
            (LinearLayout) bindings[25],
            (LinearLayout) bindings[1],
            (LinearLayout) bindings[26],
            (LinearLayout) bindings[27],
            (LinearLayout) bindings[28],
            (LinearLayout) bindings[29],
            (COUIHintRedDot) bindings[30],
            (COUIHintRedDot) bindings[31],
            (RelativeLayout) bindings[32],
            (ScrollView) bindings[33],
            (FrameLayout) bindings[34],
            (COUITextView) bindings[35],
            (COUITextView) bindings[36],
            (COUITextView) bindings[37],
            (COUITextView) bindings[38],
            (COUITextView) bindings[39],
            (COUITextView) bindings[40],
            (COUITextView) bindings[41],
            (COUITextView) bindings[42],
            (COUITextView) bindings[43]);
        // These two layouts, and then the root, get their binding tags cleared once they are held
        // in fields.
        llParentProtectContent.setTag(null);
        llHealthProtectContent.setTag(null);
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view's tag.
        setRootTag(root);
    }

    /**
     * Empty: no dirty flag is set and no rebind is requested.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work in every case, consistent with the empty executeBindings.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; other ids return false.
        if (BR.viewModel != variableId) return false;
        setViewModel((AccountManagerViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(AccountManagerViewModel viewModel) {
        // The view model is only stored. No flag, no notifyPropertyChanged and no rebind follow,
        // and no view reads it here.
        mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
