package com.fenrato;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testingextension.RemoteAutomation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/**
 * A session of the execution agent stand-in with MobileTestingInstrumentation, launched before each
 * test. The agent's provider lives as long as the process, so a test class holds one test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public abstract class AgentSession {
    /**
     * Created anew before every test by launch.
     */
    protected ExecutionAgent agent;
    protected ExecutionAgent.Reply launchReply;

    /**
     * Subclasses override this to run the session under another protocol.
     */
    protected int protocol() {
        return RemoteAutomation.PROTOCOL_V1;
    }

    @Before
    public void launch() throws Exception {
        agent = new ExecutionAgent(protocol(), "agent-1");
        // Starts with remote automation, not abort, so the app launches and commands are accepted.
        launchReply = agent.start(RemoteAutomation.AUTOMATION_ACTION_REMOTE_AUTOMATION);
    }

    /**
     * Sends a command and returns its reply's JSON, once the app has run what the command posted
     * to its main thread.
     */
    protected JSONObject send(String cmd, String params) throws Exception {
        // params is spliced in as it is, so it must already be valid JSON.
        JSONObject reply = agent.send("{\"cmd\": \"" + cmd + "\", \"params\": " + params + "}").json();
        // An empty task on the main thread returns only after the work posted before it has run.
        ExecutionAgent.onMainThread(() -> null);
        return reply;
    }

    /**
     * A one-link query for the view with the given android.R.id name.
     */
    protected static String query(String id) {
        // For example, query("icon") finds the view whose id is android:id/icon.
        return "[{\"properties\": {\"id\": \"android:id/" + id + "\"}}]";
    }

    /**
     * Reads the app's state on its main thread.
     */
    protected static <T> T onMain(Callable<T> read) throws Exception {
        return ExecutionAgent.onMainThread(read);
    }

    protected static int code(JSONObject reply) throws Exception {
        return reply.getJSONObject("result").getInt("code");
    }

    protected static String reason(JSONObject reply) throws Exception {
        return reply.getJSONObject("result").getString("reason");
    }
}
