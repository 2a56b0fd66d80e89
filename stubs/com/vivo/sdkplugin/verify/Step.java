// Stand-in for a step of the SDK plug-in's paid-app check.
package com.vivo.sdkplugin.verify;

public interface Step {
    void process(StepArgs stepArgs);
}
