package com.oplus.studycenter.main.viewmodel;

/** The app-wide state of the study mode that the screens and services share. */
public class AppViewModel {
    public static final AppViewModel instance = new AppViewModel();

    private boolean isMainActivityRunning;
    private boolean isCannotUseActivityRunning;
    /** Type of the rest page that runs (0: not in a usable time slot). */
    private int runningCanNotUseType;
    private boolean isSkippedRest;
    private boolean isQuitting;

    public static AppViewModel getInstance() {
        return instance;
    }

    public boolean isMainActivityRunning() {
        return isMainActivityRunning;
    }

    public void setMainActivityRunning(boolean running) {
        isMainActivityRunning = running;
    }

    public boolean isCannotUseActivityRunning() {
        return isCannotUseActivityRunning;
    }

    public void setCannotUseActivityRunning(boolean running) {
        isCannotUseActivityRunning = running;
    }

    public int getRunningCanNotUseType() {
        return runningCanNotUseType;
    }

    public void setRunningCanNotUseType(int type) {
        runningCanNotUseType = type;
    }

    public void setIsSkippedRest(boolean skipped) {
        isSkippedRest = skipped;
    }

    public boolean isQuitting() {
        return isQuitting;
    }

    public void setQuitting(boolean quitting) {
        isQuitting = quitting;
    }

    /** Brings the current child's app list in line with the installed apps and the server (in the background). */
    public void initPkgs() {
        InitPkgsKt.syncInstalledPkgs();
    }
}
