/*
 * Carries a download task's id, a state code and either a percentage or a message from the worker
 * to event bus subscribers. The constructor chosen decides which of these fields get filled, and
 * the getters read the public fields back unchanged.
 */
package app.download.worker;

public class DownloadEvent {
    public long taskId;
    // 0 started, 1 in progress, 2 finished, 3 failed
    public int state;
    /**
     * Percent done for state 1 events; stays 0 when a constructor taking a String is used.
     */
    public int progress;
    public String message;

    public DownloadEvent(long taskId, int state, int progress, long downloadedBytes) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public DownloadEvent(long taskId, int state, int progress, int percent) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public DownloadEvent(long taskId, int state, String message) {
        this.taskId = taskId;
        this.state = state;
        this.message = message;
    }

    public DownloadEvent(long taskId, int state, int progress, String message) {
        this.taskId = taskId;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getProgress() {
        return progress;
    }
}
