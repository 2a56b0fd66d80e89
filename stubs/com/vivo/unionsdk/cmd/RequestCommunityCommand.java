// Stand-in for the Union SDK's command that asks for the game's community.
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
}
