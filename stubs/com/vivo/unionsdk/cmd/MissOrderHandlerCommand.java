// Stand-in for the Union SDK's command that registers the game for missed-order queries.
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
}
