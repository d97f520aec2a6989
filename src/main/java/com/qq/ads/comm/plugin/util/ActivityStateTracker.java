/*
 * Records, per task, the latest lifecycle state of each activity, keyed by the activity's
 * hashCode, by handling the Application activity lifecycle callbacks. Each callback writes its
 * state code into the task's insertion-ordered map. On creation, the tracker first looks at the
 * task's most recently inserted entry. If that activity was destroyed for a configuration change,
 * its entry is dropped. If it was stopped, the new activity's hash is kept in resumedHash. On
 * destruction, the entry is either marked RECREATED or removed, and resumedHash is cleared if it
 * pointed at that activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Lazily created by getInstance with double-checked locking; volatile makes a fully built
	 * instance visible to other threads.
	 */
	public static volatile ActivityStateTracker instance;
    /**
     * Task id mapped to (activity hashCode to ActivityState code). Re-putting an existing key
     * keeps its place in a LinkedHashMap, so the order reflects when each activity was first
     * recorded, not its latest update.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates = new SparseArray();
    /**
     * Starts at 0, which is INVALID_ACTIVITY_HASH_CODE. It is set in onActivityCreated and reset
     * to 0 in onActivityDestroyed when the matching activity goes away.
     */
    public int resumedHash;

    public static ActivityStateTracker getInstance() {
    	if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                	instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

	public int getResumedHash() {
        return resumedHash;
    }

    /**
     * Creates and stores an empty map for a task id not seen before, so callers never get null,
     * even from read-only lookups.
     */
    private LinkedHashMap<Integer,Integer> getTaskStates(Activity activity) {
        int taskId = activity.getTaskId();
        LinkedHashMap<Integer, Integer> activityStates = taskActivityStates.get(taskId);
        if (activityStates == null) {
            activityStates = new LinkedHashMap<Integer, Integer>();
            taskActivityStates.put(taskId, activityStates);
        }
        return activityStates;
    }

    private void recordState(Activity activity, int newState) {
        LinkedHashMap<Integer, Integer> activityStates = getTaskStates(activity);
        // Overwrites any earlier state for the same activity while keeping its original position
        // in the map.
        activityStates.put(activity.hashCode(), newState);

    }

    private void logEvent(Activity activity, String eventName) {
    }
    
    /**
     * Walks the whole map to reach the tail entry, the activity inserted most recently in this
     * task; returns null for an empty task.
     */
    private Map.Entry<Integer,Integer> getLastState (Activity activity){
        LinkedHashMap<Integer, Integer> activityStates = getTaskStates(activity);
        Map.Entry<Integer,Integer> lastEntry = null;
        for (Map.Entry<Integer, Integer> entry : activityStates.entrySet()) {
            lastEntry = entry;
        }
        return lastEntry;
    }

    @Override 
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Must run before recordState below, otherwise the tail would be this activity itself.
        Map.Entry<Integer, Integer> lastEntry = getLastState(activity);
        if(lastEntry != null) {
            // Example: activity A rotates, onActivityDestroyed stores A as 6 (RECREATED), then its
            // replacement B is created; A is the tail with value 6, so A's entry is removed before
            // B is added.
            if (lastEntry.getValue().equals(ActivityState.RECREATED)) {
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if(lastEntry.getValue().equals(ActivityState.STOPPED)) {
                // The last-recorded activity in the task is stopped, so this newly created
                // activity's hash becomes resumedHash.
                resumedHash = activity.hashCode();
            }
        }  
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 151));
        recordState(activity, ActivityState.CREATED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // True when the activity is destroyed only to be recreated, so its entry is kept as
        // RECREATED for the next onActivityCreated to clean up.
        if (activity.isChangingConfigurations()) {
            recordState(activity, ActivityState.RECREATED);
        } else {
            // The task's map itself stays in taskActivityStates even when this leaves it empty.
            getTaskStates(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == resumedHash) {
            resumedHash = INVALID_ACTIVITY_HASH_CODE;
        }
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 112));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 157));
        recordState(activity, ActivityState.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 215));
        recordState(activity, ActivityState.RESUMED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 21));
        recordState(activity, ActivityState.STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 53));
        recordState(activity, ActivityState.STOPPED);
    }

    /**
     * Sentinel meaning no activity hash is held in resumedHash.
     */
    static final int INVALID_ACTIVITY_HASH_CODE = 0;

    /**
     * State codes stored as values in the per-task maps; only RECREATED and STOPPED change
     * behaviour in onActivityCreated.
     */
    interface ActivityState {
        /**
         * onActivityCreated has been called
         */
        int CREATED = 1;
        /**
         * onActivityStarted has been called
         */
        int STARTED = 2;
        /**
         * onActivityResumed has been called
         */
        int RESUMED = 3;
        /**
         * onActivityPaused has been called
         */
        int PAUSED = 4;
        /**
         * onActivityStopped has been called
         */
        int STOPPED = 5;
        /**
         * destroy for reason of changing configuration
         */
        int RECREATED = 6;
       
    }
}
