/*
 * Answers ctrl.unsubscribe by removing the sending client's subscription and stopping its
 * Recorder. It overrides executeCommandAsync directly, so no screenshot is ever added to its
 * result.
 */
package com.fenrato.testingextension.automation.ctrl;

import android.text.TextUtils;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.TestStudio;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingrecorder.Recorder;

@HandlesCommand(requiredParams = {}, value = "ctrl.unsubscribe")
public class CtrlUnsubscribeDescriptor extends Descriptor {

    public CtrlUnsubscribeDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    @Override
    public void executeCommandAsync(AutomationMessage message, Callback callback) {
        String subscriberId  = message.getFromId();
        boolean success = false;
        // A null or empty sender id skips unsubscribing and reports failure.
        if (!TextUtils.isEmpty(subscriberId)) {
            success = TestStudio.INSTANCE.unsubscribe(subscriberId);
        }

        // The recorder is stopped whatever the unsubscribe outcome, including for an empty id;
        // only the reported Result shows whether unsubscribing worked.
        mDependencyProvider.getSingleton(Recorder.class).stop(subscriberId);

        callback.reportResult(success ? Result.SuccessfulResult() : new Result(false, "Unable to unsubscribe."));
    }
}
