package com.oplus.confinemode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's hidden confine-mode service (the maker's, not served): it keeps the
 * permit lists it is given, per list type and kind, and the confine modes set on, as the service
 * would hold them.
 */
public class OplusConfineModeManager {
    private static final OplusConfineModeManager INSTANCE = new OplusConfineModeManager();

    private final Map<String, List<String>> permitLists = new HashMap<>();
    private int mode;

    public static OplusConfineModeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPermitList(int mode, int type, List<String> list, boolean append) {
        List<String> kept = append ? getPermitList(mode, type) : new ArrayList<>();
        kept.addAll(list);
        permitLists.put(mode + "/" + type, kept);
    }

    public synchronized List<String> getPermitList(int mode, int type) {
        List<String> list = permitLists.get(mode + "/" + type);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void setConfineMode(int mode, boolean on) {
        this.mode = on ? this.mode | mode : this.mode & ~mode;
    }
}
