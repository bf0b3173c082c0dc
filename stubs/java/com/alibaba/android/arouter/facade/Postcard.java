package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Stand-in for ARouter's Postcard: the extras and flags of one navigation to a route path. An
 * activity is started with them; a fragment is created with them as its arguments.
 */
public final class Postcard {
    private static final String TAG = "ARouter";
    private final String path;
    private final String className;
    private final Context appContext;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path, String className, Context appContext) {
        this.path = path;
        this.className = className;
        this.appContext = appContext;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, java.util.ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /** Starts the route's activity (and returns null) or returns a new instance of its fragment. */
    public Object navigation(Context context) {
        Context from = context != null ? context : appContext;
        Class<?> target;
        try {
            target = className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            target = null;
        }
        // Unlike ARouter, no interceptors run here, and an unmatched path is only logged: no
        // degrade service or lost callback is asked.
        if (target == null) {
            Log.w(TAG, "There is no route matched the path [" + path + "]");
            return null;
        }
        if (Fragment.class.isAssignableFrom(target)) {
            try {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                // ARouter logs a fragment it cannot create and returns null, but this stub throws.
                throw new IllegalStateException("Cannot create the fragment of " + path, e);
            }
        }
        Intent intent = new Intent(from, target).putExtras(extras).addFlags(flags);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return null;
    }
}
