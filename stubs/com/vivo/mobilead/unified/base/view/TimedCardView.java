// Stand-in for the vivo ad SDK's timed exit card: the exit dialog with the card's duration and the ad's show time.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

public class TimedCardView extends EndDialogView {
    private final int duration;
    private long startTime;

    public TimedCardView(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
