// Stand-in for the Union SDK's command that opens the secretary page.
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
}
