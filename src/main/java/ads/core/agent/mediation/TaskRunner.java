/*
 * Singleton that passes each task straight to AdThreadPool.execute, so tasks run however that pool
 * schedules them.
 */
package ads.core.agent.mediation;

import app.sdk.core.util.common.AdThreadPool;

public class TaskRunner {
    private static final TaskRunner instance = new TaskRunner();

    public static TaskRunner getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        AdThreadPool.execute(task);
    }
}
