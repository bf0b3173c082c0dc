package com.oplus.studycenter.data.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A time-use mode (table UseTimeModelEntity): the rule of each day of the week. Modes 1-3 are the
 * built-in ones; a child's own rules are the mode cid + 10. Java, as its callers use both the
 * properties and the getters.
 */
public class UseTimeModelEntity implements Serializable {
    private long mid;
    private ArrayList<DayRule> dayRules;
    /** Not stored. */
    private int type;

    public UseTimeModelEntity(long mid, ArrayList<DayRule> dayRules) {
        this.mid = mid;
        this.dayRules = dayRules;
    }

    public UseTimeModelEntity(long mid, int type, ArrayList<DayRule> dayRules) {
        this(mid, dayRules);
        this.type = type;
    }

    public long getMid() { return mid; }
    public void setMid(long mid) { this.mid = mid; }
    public ArrayList<DayRule> getDayRules() { return dayRules; }
    public void setDayRules(ArrayList<DayRule> dayRules) { this.dayRules = dayRules; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    /** The rule of one day of the week (1 = Monday), on a holiday (1) or a workday (0). */
    public static class DayRule implements Serializable {
        private int week;
        private int holiday;
        private Rule rule = new Rule();

        public int getWeek() { return week; }
        public void setWeek(int week) { this.week = week; }
        public int getHoliday() { return holiday; }
        public void setHoliday(int holiday) { this.holiday = holiday; }
        public Rule getRule() { return rule; }
        public void setRule(Rule rule) { this.rule = rule; }
    }

    /** When the device may be used ("HH:mm-HH:mm"), how long a day, and how long at a time (ms). */
    public static class Rule implements Serializable {
        private ArrayList<String> canUseTimes;
        private long canUseTotalTime;
        private long canUseSingleTotalTime;
        private long canUseSingleResetTime;

        public ArrayList<String> getCanUseTimes() { return canUseTimes; }
        public void setCanUseTimes(ArrayList<String> canUseTimes) { this.canUseTimes = canUseTimes; }
        public long getCanUseTotalTime() { return canUseTotalTime; }
        public void setCanUseTotalTime(long canUseTotalTime) { this.canUseTotalTime = canUseTotalTime; }
        public long getCanUseSingleTotalTime() { return canUseSingleTotalTime; }
        public void setCanUseSingleTotalTime(long time) { this.canUseSingleTotalTime = time; }
        public long getCanUseSingleResetTime() { return canUseSingleResetTime; }
        public void setCanUseSingleResetTime(long time) { this.canUseSingleResetTime = time; }
    }

    /** Stores the day rules as JSON. */
    public static class DayRulesConverter {
        public String objectToString(ArrayList<DayRule> list) {
            return list == null ? null : new Gson().toJson(list);
        }

        public ArrayList<DayRule> stringToObject(String value) {
            return value == null ? null
                    : new Gson().fromJson(value, new TypeToken<ArrayList<DayRule>>() { }.getType());
        }
    }
}
