// Stand-in for the Union SDK's command that asks whether vibration is on.
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
