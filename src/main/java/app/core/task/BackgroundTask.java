package app.core.task;

/** A task for the background pool: running it runs execute(). */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
