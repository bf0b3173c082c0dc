package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.oplus.studycenter.account.manager.GlobalConfigManager;
import com.oplus.studycenter.common.base.BaseApp;
import com.oplus.studycenter.common.utils.GuideModeHelper;

import org.koin.java.KoinJavaComponent;

/**
 * Parent verification: when it is on for the current child (and the device has a secure lock
 * screen), the parent confirms the lock-screen credential before the protected pages open
 * ({@link #toVerify}, result to request {@link #REQUEST_VERIFY}).
 */
public class ParentVerifyManager {
    public static final int REQUEST_VERIFY = 1010;

    public static final ParentVerifyManager instance = new ParentVerifyManager();

    public static ParentVerifyManager getInstance() {
        return instance;
    }

    private GlobalConfigManager globalConfig() {
        return KoinJavaComponent.get(GlobalConfigManager.class);
    }

    private KeyguardManager keyguard() {
        return (KeyguardManager) BaseApp.getInstance().getContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    /** Whether the device has a secure lock screen (PIN, pattern or password). */
    public boolean isLockScreenPswOpen() {
        return keyguard().isKeyguardSecure();
    }

    /** Whether parent verification is on for the current child. */
    public boolean isParentVerifyControlOpen() {
        return globalConfig().getCurrentChildParentVerify();
    }

    public boolean isInGuideMode() {
        return GuideModeHelper.INSTANCE.isInGuideMode();
    }

    public void turnOnParentVerify() {
        globalConfig().updateCurrentChildParentVerify(true);
    }

    public void turnOffParentVerify() {
        globalConfig().updateCurrentChildParentVerify(false);
    }

    /** Asks for the lock-screen credential; false when there is nothing to ask (no activity, no secure lock screen). */
    public boolean toVerify(Activity activity) {
        Intent intent = activity == null ? null : verifyIntent();
        if (intent == null) return false;
        activity.startActivityForResult(intent, REQUEST_VERIFY);
        return true;
    }

    public boolean toVerify(Fragment fragment) {
        Intent intent = fragment == null ? null : verifyIntent();
        if (intent == null) return false;
        fragment.startActivityForResult(intent, REQUEST_VERIFY);
        return true;
    }

    private Intent verifyIntent() {
        return keyguard().createConfirmDeviceCredentialIntent(null, null);
    }
}
