/*
 * Routes install-result broadcasts to one lazily created, process-wide EventResultDispatcher. The
 * static helpers let install code register observers by key and obtain ids from the same instance
 * that onReceive feeds, so a result delivered to any receiver instance reaches observers added
 * through these helpers.
 */
package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装任务广播接收
 */
public class InstallEventReceiver extends BroadcastReceiver {
    private static EventResultDispatcher sDispatcher;
    private static final Object sLock = new Object();

    /**
     * Creation happens under sLock so concurrent first callers share a single dispatcher; the
     * instance set inside the block is the one returned.
     */
    private static EventResultDispatcher getDispatcher() {
        synchronized (sLock) {
            if (sDispatcher == null) {
                sDispatcher = new EventResultDispatcher();
            }
        }

        return sDispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getDispatcher().onEventReceived(context, intent);
    }

    public static void addObserver(Context context, String key, EventResultDispatcher.EventResultObserver observer) {
        getDispatcher().addObserver(key, observer);
    }

    static void removeObserver(Context context, String key) {
        getDispatcher().removeObserver(key);
    }

    public static String getInstallKey(String path) {
        // Makes sure the dispatcher exists before the static key lookup; the returned instance is
        // discarded.
        getDispatcher();
        return EventResultDispatcher.getInstallKey(path);
    }

    public static int getNewId() throws EventResultDispatcher.OutOfIdsException {
        return getDispatcher().getNewId();
    }
}
