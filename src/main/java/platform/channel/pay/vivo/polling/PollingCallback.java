package platform.channel.pay.vivo.polling;

/** Hears that a polling task was stopped. */
public interface PollingCallback {
    void onCancel();
}
