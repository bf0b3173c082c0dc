package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter (com.alibaba:arouter-api). The real one finds its route tables by scanning
 * the APK's dex files, which Robolectric has none of; here the app registers each route path with
 * the name of its class ({@link #register}).
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    /** Maps a route path to the class (activity or fragment) that it opens. */
    public static void register(String path, String className) {
        ROUTES.put(path, className);
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path, ROUTES.get(path), context);
    }
}
