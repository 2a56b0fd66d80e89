package ad.manager.layout;

/** An ad slot; the ad shell part brings the rest of it. */
public class AdParam {
    public static final int PRIMARY_SCOPE = 1;
}
