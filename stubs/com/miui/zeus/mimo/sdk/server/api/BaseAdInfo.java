package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

// Stand-in for the mimo ad SDK's ad info (outside code, not rebuilt): the ad as the server describes it
// (read from its JSON by Gson), with the called members only.
public class BaseAdInfo {
    public long id;
    public String tagId;
    public String summary;
    public String imgUrl;
    public long refreshInterval;
    public int circulationMaxTime;
    public transient Activity launchActivity;

    public long getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getSummary() {
        return summary;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public Activity getLaunchActivity() {
        return launchActivity;
    }

    public void setLaunchActivity(Activity activity) {
        this.launchActivity = activity;
    }
}
