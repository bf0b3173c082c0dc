package android.os;

import android.content.Context;
import android.view.KeyEvent;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the device's hidden key-event manager: a package registers to intercept keys (the home key) and unregistering drops it. */
public class OplusKeyEventManager {
    private static final OplusKeyEventManager INSTANCE = new OplusKeyEventManager();
    private final Set<String> interceptors = new HashSet<>();

    public static OplusKeyEventManager getInstance() {
        return INSTANCE;
    }

    public boolean registerKeyEventInterceptor(Context context, String packageName, OnKeyEventListener listener) {
        return interceptors.add(packageName);
    }

    public boolean unregisterKeyEventInterceptor(Context context, String packageName, OnKeyEventListener listener) {
        return interceptors.remove(packageName);
    }

    public interface OnKeyEventListener {
        void onKeyEvent(KeyEvent event);
    }
}
