// Stand-in for the Union SDK's command that registers the game's secretary handler.
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
}
