package app.ad.core.base;

import app.ad.core.agent.ActivityTracker;

/**
 * Message (native) ads. No agent of this format is joined yet: see README.
 */
public abstract class MsgAgent extends BaseAgent {
    public abstract void checkAD(ActivityTracker tracker);

    public abstract void showAD(ActivityTracker tracker);

    public abstract void closeAD(ActivityTracker tracker);

    public abstract void loadAD(ActivityTracker tracker);

    public abstract void prepare(ActivityTracker tracker);
}
