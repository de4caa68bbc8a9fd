/*
 * Answers ctrl.subscribe by starting the Recorder for the sending client and registering that
 * client as a subscriber. It overrides executeCommandAsync directly, so performOperation and the
 * screenshot step in Descriptor never run for this command.
 */
package com.fenrato.testingextension.automation.ctrl;

import android.text.TextUtils;
import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.TestStudio;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingrecorder.Recorder;

@HandlesCommand(requiredParams = {}, value = "ctrl.subscribe")
public class CtrlSubscribeDescriptor extends Descriptor {

    public CtrlSubscribeDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    @Override
    public void executeCommandAsync(AutomationMessage message, Callback callback) {
        String subscriberId  = message.getFromId();
        Log.i("recorder", "CtrlSubscribeCommandHandler subscriberId " + subscriberId);
        // The recorder starts before the id is checked, so it is started even when the id is null
        // or empty and the command then reports failure.
        mDependencyProvider.getSingleton(Recorder.class).start(subscriberId);
        boolean success = false;
        if (!TextUtils.isEmpty(subscriberId)) {
            // Success needs both a non-empty sender id and a true result from subscribe.
            success =TestStudio.INSTANCE.subscribe(subscriberId);
        }
        callback.reportResult(success ? Result.SuccessfulResult() : new Result(false, "Unable to subscribe."));
    }
}
