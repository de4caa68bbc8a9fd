package com.fenrato.testingextension.automation;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.serialization.JSONCoding;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testingextension.Result;

/**
 * Parent class for all commands.
 */
public abstract class Descriptor implements JSONCoding {
    /**
     * Shared with subclasses so they can look up singletons such as ActivityWatcher or
     * ElementAutomation.
     */
    protected final DependencyProvider mDependencyProvider;

    /**
     * Callback to execute when an automation command has been executed.
     */
    public interface Callback {
        /**
         * Called when an automation command has been executed
         * @param result The result of the execution of the command
         */
        void reportResult(Result result);
    }

    private static final String TAG = "TestStudioExtension";
    private static final boolean LOCAL_LOGD = false;

    private static final String kSCREENSHOT = "screenshot";
    /**
     * Set only from the optional "screenshot" key; stays false when the key is absent.
     */
    protected boolean takeScreenshot = false;

    /**
     * Constructor, needed by {@link DescriptorMappingService}
     */
    public Descriptor(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    /** Executes the command associated with this descriptor asynchronously. This is likely to be called on the main thread.
     * This command should avoid blocking calls to the main thread as it will block processing of events and UI interaction.
     * During execution of the command, the command should attempt to execute the action for this command synchronously,
     * then call {@link Callback#reportResult(Result)} when the command has completed executing or has timed out
     * Implement performOperation and NOT this method.
     * @param message The AutomationMessage to execute
     * @param callback Called when the execution of this command has completed
     */
    public void executeCommandAsync(final AutomationMessage message, final Callback callback)
    {
        // Wraps the caller's callback so a screenshot can be attached before the result is passed
        // on, whatever subclass runs the operation.
        performOperation(new Callback() {
            @Override
            public void reportResult(Result result) {
                // The screenshot is taken when the result is reported, so it shows the screen
                // after the operation, not before it.
                if (takeScreenshot) {
                    result.mHasScreenshot = true;
                    result.mScreenshot = mDependencyProvider.getSingleton(ActivityWatcher.class).getScreenshotOfCurrentActivity();
                }
                // Always forwarded, with or without a screenshot, so the caller gets exactly one
                // report for each one the subclass makes.
                callback.reportResult(result);
            }
        });
    }

    /** Executes the command associated with this descriptor. This is likely to be called on the main thread.
     * This command should avoid blocking calls to the main thread as it will block processing of events and UI interaction.
     * During execution of the command, the command should attempt to execute the action for this command synchronously,
     * then call {@link Callback#reportResult(Result)} when the command has completed executing or has timed out
     * @param callback Called when the execution of this command has completed
     */
    protected void performOperation(Callback callback) {

    }

    public void postExecuteCommand(final AutomationMessage message) {
        // Overriding subclasses can eat the message if necessary
    }

    private static void logd(String message) {
        if (LOCAL_LOGD)
            Log.d(TAG, message);
    }

    @Override
    public void initWithJsonCoder(JSONCoder parameters) {
        // Checked first so a missing key leaves takeScreenshot unchanged instead of decoding a
        // default.
        if (parameters.hasValueForKey(kSCREENSHOT)) {
            takeScreenshot = parameters.decodeBooleanForKey(kSCREENSHOT);
        }
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder parameters) {

    }
}
