package app.core.stats.common.registry.listener;

/** Told when the attribution flow has ended. */
public interface FinishListener {
    void onFinish();
}
