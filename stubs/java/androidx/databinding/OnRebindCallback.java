package androidx.databinding;

/**
 * Told before and after a binding binds its views: {@link #onPreBind} may put the binding off
 * ({@link #onCanceled} then follows). Stand-in for the AndroidX data binding runtime, which no
 * registry here serves.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
