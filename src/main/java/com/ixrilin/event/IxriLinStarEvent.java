/*
 * A reusable event that carries an action plus either a name or an AnalyticsEventType target, along with
 * an ordered list of positional parameters. Constructors fill it once. The resetData overloads
 * clear the list and refill it so one instance can be recycled, and clean empties every field. The
 * typed getters read a parameter by position and fall back to a default when the index is past the
 * end.
 */
package com.ixrilin.event;

import base.BaseData;

import xa.AnalyticsEventType;

import com.ixrilin.util.IxriLinStarBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class IxriLinStarEvent extends BaseData {

    public IxriLinStarEvent() {
    }

    public AnalyticsEventType mEventTrack;
    public String mEventName;
    public String mEventAction;
    /**
     * Positional parameters read back by the getters; index 0 is the first argument that a
     * constructor or resetData was given.
     */
    private final List<Object> mList = new ArrayList<>();
    
    public IxriLinStarEvent(String name, String action) {
        this.mEventName = name;
        this.mEventAction = action;
    }

    public IxriLinStarEvent(String name, String action, Object...param) {
        this.mEventName = name;
        this.mEventAction = action;
        // A null varargs array leaves the list empty; null elements inside the array are kept,
        // unlike in the four-argument resetData overloads.
        if (param != null) mList.addAll(Arrays.asList(param));
    }

    public IxriLinStarEvent(AnalyticsEventType target, String action) {
        this.mEventTrack = target;
        this.mEventAction = action;
    }

    /**
     * Clears every field so the instance can be refilled with resetData; until then the getters
     * return their defaults.
     */
    public void clean() {
        this.mEventName = null;
        this.mEventTrack = null;
        this.mEventAction = null;
        mList.clear();
    }

    /**
     * Always stores exactly two entries, even when either is null: param at 0 and bundle at 1, so
     * getObject(1) finds the bundle.
     */
    public void resetData(String name, String action, String param, JSONObject bundle) {
        this.mEventName = name;
        this.mEventAction = action;
        mList.clear();
        mList.add(param);
        mList.add(bundle);
    }

    public void resetData(String name, String action, String param, IxriLinStarBundle bundle) {
        this.mEventName = name;
        this.mEventAction = action;
        mList.clear();
        mList.add(param);
        mList.add(bundle);
    }

    public void resetData(String name, String action, Object object) {
        this.mEventName = name;
        this.mEventAction = action;
        mList.clear();
        mList.add(object);
    }

    /**
     * Null arguments are skipped, so later values shift down: with first null and second 5,
     * getInt(0) returns 5 and getCount() returns 1.
     */
    public void resetData(String name, String action, Object first, Object second, Object third, Object fourth) {
        this.mEventName = name;
        this.mEventAction = action;
        mList.clear();
        if (first != null) mList.add(first);
        if (second != null) mList.add(second);
        if (third != null) mList.add(third);
        if (fourth != null) mList.add(fourth);
    }

    /**
     * Same as the name-based overload but sets mEventTrack; mEventName keeps whatever value it
     * had.
     */
    public void resetData(AnalyticsEventType target, String action, Object first, Object second, Object third, Object fourth) {
        this.mEventTrack = target;
        this.mEventAction = action;
        mList.clear();
        if (first != null) mList.add(first);
        if (second != null) mList.add(second);
        if (third != null) mList.add(third);
        if (fourth != null) mList.add(fourth);
    }

    public String getString() {
        return getString(0);
    }

    /**
     * An index past the end yields an empty string rather than an exception.
     */
    public String getString(int index) {
        if (mList.size() > index && mList.get(index) != null) {
            return mList.get(index).toString();
        }
        return "";
    }

    /**
     * The stored element must be a Double for the unboxing cast; an Integer in that slot throws
     * ClassCastException. A missing or null slot gives 0.
     */
    public double getDouble(int index) {
        if (mList.size() > index && mList.get(index) != null) {
            return (double) mList.get(index);
        }
        return 0;
    }

    public Object getObject() {
        return getObject(0);
    }

    public Object getObject(int index) {
        if (mList.size() > index) {
            return mList.get(index);
        }
        return null;
    }

    /**
     * A slot that exists must hold a Boolean; an index past the end or a null slot gives false.
     */
    public boolean getBool(int index) {
        if (mList.size() > index && mList.get(index) != null) {
            return (boolean) mList.get(index);
        }
        return false;
    }

    public int getInt() {
        return getInt(0);
    }

    /**
     * Requires an Integer in the slot; a Long or Double there fails the cast. The same rule holds
     * for getLong with Long.
     */
    public int getInt(int index) {
        if (mList.size() > index && mList.get(index) != null) {
            return (int) mList.get(index);
        }
        return 0;
    }

    public long getLong(int index) {
        if (mList.size() > index && mList.get(index) != null) {
            return (long) mList.get(index);
        }
        return 0;
    }

    public int getCount() {
        return mList.size();
    }
}
