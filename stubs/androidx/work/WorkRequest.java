// Stand-in for WorkManager's WorkRequest: an id and the worker class it runs.
package androidx.work;

import java.util.UUID;

public class WorkRequest {
    private final UUID id;
    private final String workerClassName;

    public WorkRequest(UUID id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public UUID getId() {
        return id;
    }

    public String getWorkerClassName() {
        return workerClassName;
    }
}
