package app.core.task;

/** A piece of work for a background executor: running it executes it. */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
