package platform.channel.pay.order;

/** A step of the pay channel's login and pay flow, and its status (0 done, 1 failed or cancelled, 2 skipped). */
public class PayEvent {
    private final String name;
    private final int status;

    public PayEvent(String name, int status) {
        this.name = name;
        this.status = status;
    }

    @Override
    public String toString() {
        return name + " " + status;
    }
}
