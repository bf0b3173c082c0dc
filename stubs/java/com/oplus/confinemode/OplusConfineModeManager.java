package com.oplus.confinemode;

/** Stand-in for the device's hidden confine-mode manager (study mode's lock-down): keeps the mode set. */
public class OplusConfineModeManager {
    private static final OplusConfineModeManager INSTANCE = new OplusConfineModeManager();
    private int mode;

    public static OplusConfineModeManager getInstance() {
        return INSTANCE;
    }

    public void setConfineMode(int mode, boolean on) {
        this.mode = on ? this.mode | mode : this.mode & ~mode;
    }
}
