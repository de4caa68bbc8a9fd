package com.fenrato.testingextension;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.Application;

/**
 * The instrumentation that the execution agent starts in the application under test. It launches
 * the application, tells the agent LAUNCH_COMPLETED with the Messenger that takes its automation
 * commands, and answers each of them through RemoteAutomationMessageHandler.
 */
public class MobileTestingInstrumentation extends Instrumentation {
    private static final String TAG = "MobileTestingInstrumentation";
    /**
     * Longest time, in milliseconds, to wait for the launched activity.
     */
    private static final long LAUNCH_TIMEOUT_MS = 10000;

    private Messenger mAgentMessenger;
    /**
     * Stays V1 when the agent passes no protocol argument.
     */
    private int mExecutionAgentProtocol = RemoteAutomation.PROTOCOL_V1;

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        mAgentMessenger = arguments.getParcelable(RemoteAutomation.ARGUMENT_AUTOMATION_MESSENGER);
        mExecutionAgentProtocol = arguments.getInt(RemoteAutomation.EXECUTION_AGENT_PROTOCOL, RemoteAutomation.PROTOCOL_V1);
        String action = arguments.getString(RemoteAutomation.ARGUMENT_AUTOMATION_ACTION);

        // An abort finishes at once without calling start, so onStart never runs and the app is
        // never launched.
        if (RemoteAutomation.AUTOMATION_ACTION_ABORT_AUTOMATION.equals(action)) {
            Log.d(TAG, "Automation aborted.");
            finish(0, new Bundle());
            return;
        }
        start();
    }

    /**
     * Runs on the instrumentation's own thread, whose looper then takes the agent's commands.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on a fresh thread that has no looper. prepare must come before the Handler
        // below is built on Looper.myLooper().
        Looper.prepare();

        DependencyProvider dependencyProvider = PluginDependencies.getDependencyProvider(this);
        ViewWatcher.getInstance().Initialize(this);
        Context targetContext = getTargetContext();
        // The application follows the activities from the first one on, and prepares their WebViews.
        dependencyProvider.getSingleton(Application.class);
        dependencyProvider.getSingleton(ActivityWatcher.class).startWatchingActivitiesInContext(targetContext);

        Intent launchIntent = targetContext.getPackageManager().getLaunchIntentForPackage(targetContext.getPackageName());
        // The launch starts from a non-activity context, so it needs FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The monitor is added before startActivity so the launch cannot slip past it.
        ActivityMonitor launchMonitor = addMonitor(launchIntent.getComponent().getClassName(), null, false);
        targetContext.startActivity(launchIntent);
        // Waits at most LAUNCH_TIMEOUT_MS. After a timeout, setup carries on all the same.
        waitForMonitorWithTimeout(launchMonitor, LAUNCH_TIMEOUT_MS);
        // Left in place, the monitor would keep matching later launches of that activity.
        removeMonitor(launchMonitor);

        Handler handler = new Handler(Looper.myLooper(), new RemoteAutomationMessageHandler(dependencyProvider,
                mExecutionAgentProtocol, mAgentMessenger, this));
        Message launchCompleted = Message.obtain(null, RemoteAutomation.LAUNCH_COMPLETED);
        // replyTo hands the agent the Messenger that posts its commands onto this thread's looper.
        launchCompleted.replyTo = new Messenger(handler);
        try {
            mAgentMessenger.send(launchCompleted);
        } catch (RemoteException e) {
            Log.d(TAG, "The execution agent has exited. Shutting down.", e);
            // Finishes instead of looping, because no agent is left to send commands.
            finish(0, new Bundle());
            return;
        }
        // Blocks this thread and handles the agent's commands until the looper quits.
        Looper.loop();
    }

    /**
     * Package-private, so that AutomationManager can reach the agent through it.
     */
    Messenger getAgentMessenger() {
        return mAgentMessenger;
    }
}
