/*
 * Stand-in for the execution agent, the app on the device that starts MobileTestingInstrumentation
 * and drives the app under test through it. Under Robolectric it also plays the platform's part:
 * it installs the app under test (AppUnderTestActivity as the launcher activity) and the agent's
 * cache content provider, attaches the instrumentation to the app's ActivityThread, calls its
 * onCreate with the arguments Bundle, and starts each activity that the instrumentation launches.
 * Then it sends automation commands and keeps every message that comes back.
 */
package com.fenrato.stubs;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.fenrato.testing.executionagent.provider.CacheFileContract;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;
import com.fenrato.testingextension.MobileTestingInstrumentation;
import com.fenrato.testingextension.RemoteAutomation;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

public class ExecutionAgent {
    public static final long TIMEOUT_MS = 30000;
    public static final long RECORDING_GRACE_MS = 1000;
    private static final int PRINT_LIMIT = 2000;
    private static final long CLOCK_TICK_MS = 5;
    private static final int SETTLED_CHECKS = 20;

    /**
     * One message from the instrumentation: its what, arg1, arg2, and its result JSON, read from
     * the cache file that arg2 names where arg1 is 1.
     */
    public static class Reply {
        public final int what;
        public final int arg1;
        public final int arg2;
        public final String result;

        Reply(int what, int arg1, int arg2, String result) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.result = result;
        }

        public JSONObject json() throws Exception {
            return new JSONObject(result);
        }

        @Override
        public String toString() {
            return "what=" + what + " arg1=" + arg1 + " arg2=" + arg2 + " result=" + result;
        }
    }

    private final int mProtocol;
    private final String mSenderId;
    private final BlockingQueue<Reply> mReplies = new LinkedBlockingQueue<>();
    private final BlockingQueue<Reply> mRecordings = new LinkedBlockingQueue<>();
    private final Messenger mAgentMessenger;
    private volatile Messenger mInstrumentationMessenger;
    private MobileTestingInstrumentation mInstrumentation;
    private Activity mActivity;
    private int mNextId;

    /**
     * @param protocol RemoteAutomation.PROTOCOL_V1 or PROTOCOL_V2
     * @param senderId the "fromId" of V2 messages; null sends none
     */
    public ExecutionAgent(int protocol, String senderId) {
        mProtocol = protocol;
        mSenderId = senderId;
        HandlerThread thread = new HandlerThread("execution-agent");
        thread.start();
        mAgentMessenger = new Messenger(new Handler(thread.getLooper(), this::onMessage));
    }

    private boolean onMessage(Message msg) {
        if (msg.what == RemoteAutomation.LAUNCH_COMPLETED) {
            mInstrumentationMessenger = msg.replyTo;
        }
        String result = msg.arg1 == 1
                ? CacheFileHelper.read(RuntimeEnvironment.getApplication().getContentResolver(), CacheFileHelper.CacheId.fromInt(msg.arg2))
                : msg.getData().getString("result");
        Reply reply = new Reply(msg.what, msg.arg1, msg.arg2, result);
        String printed = reply.toString();
        System.out.println("<- " + (printed.length() > PRINT_LIMIT ? printed.substring(0, PRINT_LIMIT) + "..." : printed));
        (msg.what == RemoteAutomation.RECORDER_COMMAND ? mRecordings : mReplies).add(reply);
        return true;
    }

    /**
     * Starts the instrumentation with the given action, as the platform does, and returns its
     * first reply (LAUNCH_COMPLETED); null when nothing is launched (AbortAutomation).
     */
    public Reply start(String action) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        installAppUnderTest(application);
        startClock();
        mInstrumentation = new MobileTestingInstrumentation();

        Bundle arguments = new Bundle();
        arguments.putParcelable(RemoteAutomation.ARGUMENT_AUTOMATION_MESSENGER, mAgentMessenger);
        arguments.putInt(RemoteAutomation.EXECUTION_AGENT_PROTOCOL, mProtocol);
        arguments.putString(RemoteAutomation.ARGUMENT_AUTOMATION_ACTION, action);
        onMainThread(() -> {
            attach(mInstrumentation, application);
            mInstrumentation.onCreate(arguments);
            return null;
        });
        if (RemoteAutomation.AUTOMATION_ACTION_ABORT_AUTOMATION.equals(action)) {
            return null;
        }

        Intent launched = null;
        for (long waited = 0; launched == null && waited < TIMEOUT_MS; waited += 10) {
            launched = shadowOf(application).getNextStartedActivity();
            if (launched == null) {
                Thread.sleep(10);
            }
        }
        if (launched == null) {
            throw new AssertionError("The instrumentation launched no activity");
        }
        final Intent intent = launched;
        mActivity = onMainThread(() -> Robolectric.buildActivity(AppUnderTestActivity.class, intent).setup().windowFocusChanged(true).get());
        // The launch ends with the activity's window laid out on the screen, and staying so.
        View decorView = mActivity.getWindow().getDecorView();
        for (int settled = 0, waited = 0; settled < SETTLED_CHECKS; waited += 10) {
            boolean laidOut = onMainThread(() -> decorView.isLaidOut() && !decorView.isLayoutRequested());
            settled = laidOut ? settled + 1 : 0;
            if (waited > TIMEOUT_MS) {
                throw new AssertionError("The activity was never laid out");
            }
            Thread.sleep(10);
        }
        return nextReply();
    }

    /**
     * Robolectric's clock stands still unless it is moved: here it follows the real time, as a
     * device's does, so that delayed messages, layout passes and animations run.
     */
    private static void startClock() {
        Thread clock = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(CLOCK_TICK_MS);
                } catch (InterruptedException e) {
                    return;
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(CLOCK_TICK_MS));
            }
        }, "clock");
        clock.setDaemon(true);
        clock.start();
    }

    private static void installAppUnderTest(Application application) {
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        ComponentName launcher = new ComponentName(application, AppUnderTestActivity.class);
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(launcher, filter);
        Robolectric.setupContentProvider(CacheFileProvider.class, CacheFileContract.CONTENT_AUTHORITY);
    }

    /**
     * What the platform does before onCreate: Instrumentation.init, and the instrumentation
     * becomes the one that the app's ActivityThread runs its activities through.
     */
    private static void attach(Instrumentation instrumentation, Context context) throws Exception {
        ActivityThread activityThread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        for (Method method : Instrumentation.class.getDeclaredMethods()) {
            if (method.getName().equals("init") && method.getParameterCount() == 6) {
                method.setAccessible(true);
                method.invoke(instrumentation, activityThread, context, context,
                        new ComponentName(context, MobileTestingInstrumentation.class), null, null);
            }
        }
        Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        field.set(activityThread, instrumentation);
    }

    /**
     * Sends one command (its JSON) as an AUTOMATION_COMMAND and returns the reply.
     */
    public Reply send(String command) throws Exception {
        System.out.println("-> " + command);
        Message message = Message.obtain(null, RemoteAutomation.AUTOMATION_COMMAND);
        Bundle data = new Bundle();
        if (mProtocol == RemoteAutomation.PROTOCOL_V1) {
            data.putString("command", command);
        } else {
            JSONObject automationMessage = new JSONObject();
            automationMessage.put("id", String.valueOf(++mNextId));
            automationMessage.put("fromId", mSenderId == null ? JSONObject.NULL : mSenderId);
            automationMessage.put("toId", "instrumentation");
            automationMessage.put("data", new JSONObject(command));
            data.putString("automation-message", automationMessage.toString());
        }
        message.setData(data);
        mInstrumentationMessenger.send(message);
        return nextReply();
    }

    public Reply nextReply() throws InterruptedException {
        Reply reply = mReplies.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (reply == null) {
            throw new AssertionError("No reply from the instrumentation");
        }
        return reply;
    }

    /**
     * The next RECORDER_COMMAND message, or null when none comes within timeoutMs.
     */
    public Reply nextRecording(long timeoutMs) throws InterruptedException {
        return mRecordings.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Waits until the instrumentation has called finish.
     */
    public boolean awaitFinish() throws InterruptedException {
        return ((ShadowFinishingInstrumentation) Shadow.extract(mInstrumentation)).awaitFinish(TIMEOUT_MS);
    }

    public AppUnderTestActivity app() {
        return (AppUnderTestActivity) mActivity;
    }

    /**
     * Runs work on the app's main thread and returns its result.
     */
    public static <T> T onMainThread(java.util.concurrent.Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
            done.countDown();
        });
        if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            throw new AssertionError("The main thread did not run the work");
        }
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
