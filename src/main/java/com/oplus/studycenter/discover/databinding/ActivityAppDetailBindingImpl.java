/*
 * Keeps the app detail screen in step with its view model. Four observed sources (memory text,
 * cover URL, app entity and status) and the view model reference each own one bit of mDirtyFlags,
 * and a sixth bit means refresh everything. Setters and the onChange handlers only set bits and
 * request a rebind. executeBindings later takes the bits and clears them under the lock, rereads
 * only the sources whose bits are set, re-registers observers on them and writes the affected
 * views. The status integer decides which of the download button, open text, progress bar and
 * progress text are shown, while the app entity feeds the name, developer, version and icon.
 */
package com.oplus.studycenter.discover.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.myapplication.AppDetailEntity;
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.discover.BR;
import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.ext.TextViewExtKt;
import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActivityAppDetailBindingImpl extends ActivityAppDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding expression are looked up by id and placed at slots 14 to 22 of the
     * bindings array; slots 0 to 13 hold the views whose tags the constructor clears after
     * mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 14);
        sViewsWithIds.put(R.id.iv_back, 15);
        sViewsWithIds.put(R.id.ll_shot_container, 16);
        sViewsWithIds.put(R.id.v_flag_shot, 17);
        sViewsWithIds.put(R.id.tv_desc, 18);
        sViewsWithIds.put(R.id.ll_from_container, 19);
        sViewsWithIds.put(R.id.v_flag_from, 20);
        sViewsWithIds.put(R.id.tv_res_from, 21);
        sViewsWithIds.put(R.id.tv_res_permission, 22);
    }
    // views
    @NonNull
    private final com.oplus.studycenter.common.base.ui.widge.RCImageView mboundView3;

    /**
     * The root is walked once to collect 23 views into an array whose indices match the casts in
     * the private constructor; the count has to cover the highest slot, 22.
     */
    public ActivityAppDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityAppDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of locally observed fields, ids 0 to 3 in onFieldChange. The casts
        // must follow the parent constructor's parameter order: for example, bindings[10] becomes
        // downloadBtn and bindings[1] becomes tvTitle.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[5]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[17]
            );
        this.content.setTag(null);
        this.downloadBtn.setTag(null);
        this.ivAppAvatar.setTag(null);
        this.ivAppCover.setTag(null);
        // Slot 3 has no public field and is kept only here; the pass writes the view model's
        // background drawable into it.
        this.mboundView3 = (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDescContent.setTag(null);
        this.tvOpen.setTag(null);
        this.tvResDeveloper.setTag(null);
        this.tvResName.setTag(null);
        this.tvResPrivacy.setTag(null);
        this.tvResVersion.setTag(null);
        this.tvTitle.setTag(null);
        this.updateProgress.setTag(null);
        this.updateProgressTxt.setTag(null);
        // Records this binding on the root view so that it can later be found from that view.
        setRootTag(root);
        // invalidateAll sets only bit 0x20, but that bit is in every mask that executeBindings
        // tests, so the first pass reads and writes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR replaces any pending bits, which loses nothing
                // because 0x20 alone selects every section, including the click-animation setup
                // that runs only on this bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including bits that onFieldChange sets between
            // passes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The only variable this layout declares is viewModel; any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.discover.viewmodel.AppDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.discover.viewmodel.AppDetailViewModel ViewModel) {
        // The field is written before bit 0x10 is set, so the next pass sees the new model. 0x10
        // is in every section mask, so all sources are reread and re-registered against it; a null
        // model makes every source read as null and status read as 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding's own viewModel property are told before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the first argument of the registration calls in
        // executeBindings: 0 memory, 1 cover, 2 app entity and 3 status. Unknown ids return false
        // and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMemory((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCover((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAppEntity((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.example.myapplication.AppDetailEntity>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMemory(androidx.databinding.ObservableField<java.lang.String> ViewModelMemory, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. A notification for any narrower
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCover(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelCover, int fieldId) {
        // Bit 0x2 selects only the cover section, through mask 0x32.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppEntity(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.example.myapplication.AppDetailEntity> ViewModelAppEntity, int fieldId) {
        // Bit 0x4 selects the app entity section, through mask 0x34.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        // Bit 0x8 reaches both the 0x39 read of status and the 0x38 visibility logic.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by a change during this pass stay
            // in mDirtyFlags and trigger another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one model even if setViewModel runs while it
        // is in progress.
        AppDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelAppEntityAppName = null;
        java.lang.String viewModelAppEntityDeveloper = null;
        java.lang.String viewModelAppEntityIconUrl = null;
        java.lang.String viewModelAppEntityVersionText = null;
        // The visibility locals default to 0 (visible) and the text locals to null; each is
        // written to a view only when its section's mask matched.
        int viewModelAppEntityDeveloperVisibility = 0;
        int viewModelAppEntityAppNameVisibility = 0;
        java.lang.String viewModelMemoryGet = null;
        int viewModelStatusValue = 0;
        boolean viewModelStatusInt0 = false;
        boolean viewModelStatusInt2 = false;
        int viewModelStatusInt5Visibility = 0;
        int viewModelStatusInt0Visibility = 0;
        java.lang.String viewModelCoverValue = null;
        java.lang.String viewModelDesc = null;
        Drawable viewModelImgBg = null;
        Function0<Unit> viewModelToWebActivity = null;
        Function0<Unit> viewModelDownload = null;
        Function0<Unit> viewModelToggle = null;
        Function0<Unit> viewModelOpen = null;

        // 0x3f covers the six bits that can come from mDirtyFlags. Higher bits are set only on
        // this local copy, to record which branch of a status or null test was taken.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Memory and status are read together under 0x39 because the download button text
            // depends on both of them.
            if ((dirtyFlags & 0x39L) != 0) {
                    ObservableField<java.lang.String> viewModelMemory = null;
                    SingleLiveData<java.lang.Integer> viewModelStatus = null;

                    if (viewModel != null) {
                        // read viewModel.memory
                        viewModelMemory = viewModel.getMemory();
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    // Registering on each such pass ties local field 0 to the ObservableField and
                    // local field 3 to the status LiveData just read, so their later changes come
                    // back through onFieldChange.
                    updateRegistration(0, viewModelMemory);
                    updateLiveDataRegistration(3, viewModelStatus);

                    if (viewModelMemory != null) {
                        // read viewModel.memory.get()
                        viewModelMemoryGet = viewModelMemory.get();
                    }
                    // read viewModel.status.getValue()
                    viewModelStatusValue = ViewDataBinding.safeUnbox(viewModelStatus != null ? viewModelStatus.getValue() : null);

                // Status comparisons run only when status, the model or a full refresh is pending
                // (0x38). A memory-only change (0x1) updates the button text and leaves every
                // visibility as it was.
                if ((dirtyFlags & 0x38L) != 0) {
                    boolean viewModelStatusInt5 = viewModelStatusValue == 5;
                    viewModelStatusInt2 = viewModelStatusValue == 2;
                    viewModelStatusInt0 = viewModelStatusValue == 0;
                    // These high bits record each test's outcome; for example, 0x400000 means
                    // status is not 0 and 0x1000000 means status is not 2. The chained tests
                    // further down compare a new value only when the earlier test failed.
                    if (viewModelStatusInt5) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                    if (viewModelStatusInt2) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                    if (viewModelStatusInt0) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                    // read viewModel.status.getValue() == 5 ? 0 : 8
                    viewModelStatusInt5Visibility = ((viewModelStatusInt5) ? (0) : (8));
                    // read viewModel.status.getValue() == 0 ? 0 : 8
                    viewModelStatusInt0Visibility = ((viewModelStatusInt0) ? (0) : (8));
                }
            }

                // The cover is reread only when its own bit 0x2, the model or a full refresh is
                // pending, and it is registered as local field 1.
                if ((dirtyFlags & 0x32L) != 0) {
                    SingleLiveData<java.lang.String> viewModelCover = null;
                    if (viewModel != null) {
                        // read viewModel.cover
                        viewModelCover = viewModel.getCover();
                    }
                    updateLiveDataRegistration(1, viewModelCover);

                    if (viewModelCover != null) {
                        // read viewModel.cover.getValue()
                        viewModelCoverValue = viewModelCover.getValue();
                    }
                }
                // The commands, description and background drawable are read without observation,
                // so they change on screen only when a new model is set or everything is
                // invalidated.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toWebActivity
                        viewModelToWebActivity = viewModel.toWebActivity();
                        // read viewModel.desc
                        viewModelDesc = viewModel.getDesc();
                        // read viewModel.download
                        viewModelDownload = viewModel.download();
                        // read viewModel.imgBg
                        viewModelImgBg = viewModel.getImgBg();
                        // read viewModel.toggle
                        viewModelToggle = viewModel.toggle();
                        // read viewModel.open
                        viewModelOpen = viewModel.open();
                    }
                }
                // This section registers local field 2. When the LiveData or its value is null,
                // the name, developer and icon stay null.
                if ((dirtyFlags & 0x34L) != 0) {
                    SingleLiveData<AppDetailEntity> viewModelAppEntity = null;
                    AppDetailEntity viewModelAppEntityValue = null;
                    java.lang.String viewModelAppEntityVerName = null;
                    if (viewModel != null) {
                        // read viewModel.appEntity
                        viewModelAppEntity = viewModel.getAppEntity();
                    }
                    updateLiveDataRegistration(2, viewModelAppEntity);

                    if (viewModelAppEntity != null) {
                        // read viewModel.appEntity.getValue()
                        viewModelAppEntityValue = viewModelAppEntity.getValue();
                    }

                    if (viewModelAppEntityValue != null) {
                        // read viewModel.appEntity.getValue().getVerName()
                        viewModelAppEntityVerName = viewModelAppEntityValue.getVerName();
                        // read viewModel.appEntity.getValue().getDeveloper()
                        viewModelAppEntityDeveloper = viewModelAppEntityValue.getDeveloper();
                        // read viewModel.appEntity.getValue().getIconUrl()
                        viewModelAppEntityIconUrl = viewModelAppEntityValue.getIconUrl();
                        // read viewModel.appEntity.getValue().getAppName()
                        viewModelAppEntityAppName = viewModelAppEntityValue.getAppName();
                    }
                        // read "版本: v" + viewModel.appEntity.getValue().getVerName()
                        viewModelAppEntityVersionText = ("版本: v") + (viewModelAppEntityVerName);
                        // read viewModel.appEntity.getValue().getDeveloper() == null
                        boolean viewModelAppEntityDeveloperEqualsNull = (viewModelAppEntityDeveloper) == (null);
                        // read viewModel.appEntity.getValue().getAppName() == null
                        boolean viewModelAppEntityAppNameEqualsNull = (viewModelAppEntityAppName) == (null);
                    // A null developer or app name hides its row (8), otherwise the row shows (0).
                    // The app name feeds both tvResName and tvTitle, but only tvResName's
                    // visibility depends on it.
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelAppEntityDeveloperEqualsNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelAppEntityAppNameEqualsNull) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    // read viewModel.appEntity.getValue().getDeveloper() == null ? View.GONE : View.VISIBLE
                    viewModelAppEntityDeveloperVisibility = ((viewModelAppEntityDeveloperEqualsNull) ? (8) : (0));
                    // read viewModel.appEntity.getValue().getAppName() == null ? View.GONE : View.VISIBLE
                    viewModelAppEntityAppNameVisibility = ((viewModelAppEntityAppNameEqualsNull) ? (8) : (0));
                }
        }

        // status == 2 || status == -1
        boolean viewModelStatusInt2OrMinus1 = (dirtyFlags & 0x1000000L) != 0 && viewModelStatusValue == -1;
        // status == 0 || status == 3
        boolean viewModelStatusInt0Or3 = (dirtyFlags & 0x400000L) != 0 && viewModelStatusValue == 3;
        // The status sets are built in steps, each a short-circuit OR: first {0,3} and {2,-1},
        // then {0,3,4} and {2,-1,1}, then {2,-1,1,11}. A step compares its new value only when the
        // scratch bit for the failed earlier set is on. For status 3: it is not 0, so 0x400000 is
        // set; it equals 3, so {0,3} holds and the progress text shows. It is not 2, so 0x1000000
        // is set; -1, 1 and 11 then all fail, and the download button is hidden.
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModelStatusInt0) {
                    viewModelStatusInt0Or3 = true;
                }
                if (viewModelStatusInt2) {
                    viewModelStatusInt2OrMinus1 = true;
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusInt0Or3) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusInt2OrMinus1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
        }
        else {
                // With no status-related bit pending, the combined tests are forced false; the
                // visibilities they would produce are not written in that case.
                viewModelStatusInt2OrMinus1 = false;
                viewModelStatusInt0Or3 = false;
        }

        // status == 0 || status == 3 || status == 4
        boolean viewModelStatusInt0Or3Or4 = (dirtyFlags & 0x400L) != 0 && viewModelStatusValue == 4;
        // status == 2 || status == -1 || status == 1
        boolean viewModelStatusInt2OrMinus1Or1 = (dirtyFlags & 0x40000L) != 0 && viewModelStatusValue == 1;
        int updateProgressTxtVisibility = 0;
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModelStatusInt0Or3) {
                    viewModelStatusInt0Or3Or4 = true;
                }
                if (viewModelStatusInt2OrMinus1) {
                    viewModelStatusInt2OrMinus1Or1 = true;
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusInt0Or3Or4) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusInt2OrMinus1Or1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The progress text is visible (0) for status 0, 3 or 4, otherwise gone (8).
                updateProgressTxtVisibility = ((viewModelStatusInt0Or3Or4) ? (0) : (8));
        }
        else {
                viewModelStatusInt2OrMinus1Or1 = false;
        }

        // status == 2 || status == -1 || status == 1 || status == 11
        boolean viewModelStatusInt2OrMinus1Or1Or11 = (dirtyFlags & 0x100L) != 0 && viewModelStatusValue == 11;
        int downloadBtnVisibility = 0;
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModelStatusInt2OrMinus1Or1) {
                    viewModelStatusInt2OrMinus1Or1Or11 = true;
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusInt2OrMinus1Or1Or11) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // The download button is visible for status 2, -1, 1 or 11, otherwise gone.
                downloadBtnVisibility = ((viewModelStatusInt2OrMinus1Or1Or11) ? (0) : (8));
        }

        if ((dirtyFlags & 0x38L) != 0) {
            // All four status-driven visibilities are written in one step, so they always reflect
            // the same status value.
            this.downloadBtn.setVisibility(downloadBtnVisibility);
            this.tvOpen.setVisibility(viewModelStatusInt5Visibility);
            this.updateProgress.setVisibility(viewModelStatusInt0Visibility);
            this.updateProgressTxt.setVisibility(updateProgressTxtVisibility);
        }
        // The click animation is attached only on a full refresh (0x20), which happens at
        // construction and on invalidateAll, not on every model change.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewExtKt.animClick(this.downloadBtn, true);
            ViewExtKt.animClick(this.tvOpen, true);
            ViewExtKt.animClick(this.updateProgressTxt, true);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // The button text is recomputed from status and memory together whenever either of
            // them, the model, or a full refresh is pending.
            TextViewExtKt.text(this.downloadBtn, viewModelStatusValue, viewModelMemoryGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Each of the four clickable views gets its command with false as the third argument;
            // a null model passes null commands.
            ViewExtKt.onClickCommand(this.downloadBtn, viewModelDownload, false);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelImgBg);
            TextViewBindingAdapter.setText(this.tvDescContent, viewModelDesc);
            ViewExtKt.onClickCommand(this.tvOpen, viewModelOpen, false);
            ViewExtKt.onClickCommand(this.tvResPrivacy, viewModelToWebActivity, false);
            ViewExtKt.onClickCommand(this.updateProgressTxt, viewModelToggle, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The icon URL comes from the entity and the cover URL from its LiveData; a null URL
            // is passed on as it is.
            ViewExtKt.setImageUri(this.ivAppAvatar, viewModelAppEntityIconUrl, null, 0, null);
            TextViewBindingAdapter.setText(this.tvResDeveloper, viewModelAppEntityDeveloper);
            this.tvResDeveloper.setVisibility(viewModelAppEntityDeveloperVisibility);
            TextViewBindingAdapter.setText(this.tvResName, viewModelAppEntityAppName);
            this.tvResName.setVisibility(viewModelAppEntityAppNameVisibility);
            TextViewBindingAdapter.setText(this.tvResVersion, viewModelAppEntityVersionText);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelAppEntityAppName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewExtKt.setImageUri(this.ivAppCover, viewModelCoverValue, null, 0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.memory
        flag 1 (0x2L): viewModel.cover
        flag 2 (0x3L): viewModel.appEntity
        flag 3 (0x4L): viewModel.status
        flag 4 (0x5L): viewModel
        flag 5 (0x6L): null
    flag mapping end*/
}
