package com.oplus.studycenter.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's task core: the executors that background work and main-thread callbacks run on. */
public class Core {
    private static final Core INSTANCE = new Core();

    private final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static Core getInstance() {
        return INSTANCE;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }

    /** A pool for background tasks and the main thread's executor. */
    public static class ExecutorSupplier {
        private final ExecutorService background = Executors.newCachedThreadPool();
        private final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

        public Executor forBackgroundTasks() {
            return background;
        }

        public Executor forMainThreadTasks() {
            return mainThread;
        }
    }
}
