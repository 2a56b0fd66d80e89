// Stand-in for the Union SDK's command that asks the game-centre app for missed orders.
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
}
