/*
 * Sends one hardware key press through Instrumentation while the recorder is paused.
 * executeCommandAsync pauses the Recorder, then calls pressKey directly or, when on the UI thread,
 * posts it to a background thread. pressKey sends the key down and up, clears annotations, resumes
 * the recorder and reports once. The key code comes from initWithJsonCoder or setKeyCode.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.app.Instrumentation;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.annotations.AnnotationService;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingrecorder.Recorder;

@HandlesCommand(requiredParams = {"keyCode"},
    value = "android.pressHardwareKey")
public class PressHardwareKeyDescriptor extends Descriptor {
    public PressHardwareKeyDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}

    private int keyCode;

    @Override
    public void executeCommandAsync(final AutomationMessage command,
                                     final Callback callback) {
        Recorder recorder = mDependencyProvider.getSingleton(Recorder.class);
        recorder.pause();
        final Instrumentation instrumentation = mDependencyProvider.getSingleton(Instrumentation.class);
        ThreadUtils utils = mDependencyProvider.getSingleton(ThreadUtils.class);

        // Instrumentation's synchronous key methods refuse to run on the main application thread,
        // so the press is moved off it when needed.
        if (utils.executingOnUIThread()) {
            utils.postToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    // keyCode is read when the runnable runs, not when it is posted.
                    pressKey(keyCode, instrumentation, callback);
                }
            });
        }
        else {
            pressKey(keyCode, instrumentation, callback);
        }
    }

    private void pressKey(int virtualKey, Instrumentation instrumentation, Callback callback) {
        Result result = Result.SuccessfulResult();
        try {
            instrumentation.sendKeyDownUpSync(virtualKey);
        } catch (RuntimeException e) {
            result = new Result(false, e.getMessage());
        }

        // Annotations are cleared and the recorder resumed once the key press has run.
        if (mDependencyProvider.getSingleton(AnnotationService.class) != null) {
            mDependencyProvider.getSingleton(AnnotationService.class).clear();
        }
        mDependencyProvider.getSingleton(Recorder.class).resume();
        callback.reportResult(result);
    }

    // Lets a caller set the key directly instead of decoding it from JSON.
    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        this.keyCode = coder.decodeIntForKey(kKEYCODE);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
        coder.encode(kKEYCODE, keyCode);
    }

    private final static String kKEYCODE = "keyCode";
}
