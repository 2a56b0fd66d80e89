// Stand-in for what the steps of the SDK plug-in's paid-app check share: proceed() runs the next step.
package com.vivo.sdkplugin.verify;

public abstract class StepArgs {
    public abstract void proceed();
}
