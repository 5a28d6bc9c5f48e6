// Stand-in for WorkManager's WorkManagerImpl: keeps the enqueued work requests by id.
package androidx.work.impl;

import androidx.work.WorkRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class WorkManagerImpl {
    private final Map<UUID, WorkRequest> work = new LinkedHashMap<>();

    /**
     * Only stores the request; WorkManager persists and schedules it.
     */
    public synchronized void enqueue(WorkRequest request) {
        work.put(request.getId(), request);
    }

    public synchronized WorkRequest getWork(UUID id) {
        return work.get(id);
    }
}
