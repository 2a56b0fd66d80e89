// Stand-in for the Union SDK's command that sends the orders the game completed.
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public void setParams(String orders) {
        putParam("orders", orders);
    }
}
