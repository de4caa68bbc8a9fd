package com.fenrato.testingrecorder;

import android.view.View;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testingextension.RemoteAutomation;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.json.JSONObject;
import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A V2 session whose sender has subscribed to the recorder.
 */
public abstract class RecorderSession extends AgentSession {
    /**
     * How long each read waits for a recording. A null after this wait means nothing was recorded.
     */
    protected static final long RECORDING_WAIT_MS = 3000;

    @Override
    protected int protocol() {
        return RemoteAutomation.PROTOCOL_V2;
    }

    @Before
    public void subscribe() throws Exception {
        // Every test starts subscribed, so it can read recordings through recorded().
        assertEquals(100, code(send("ctrl.subscribe", "{}")));
    }

    /**
     * The params of the next notify.descriptorRecorded message, read from the recording cache
     * file as the agent reads it.
     */
    protected JSONObject recorded() throws Exception {
        // A missing recording fails here with a message rather than with a null pointer later.
        ExecutionAgent.Reply reply = agent.nextRecording(RECORDING_WAIT_MS);
        assertNotNull("nothing was recorded", reply);
        assertEquals(CacheFileHelper.CacheId.RECORDING, CacheFileHelper.CacheId.fromInt(reply.arg2));
        JSONObject message = reply.json();
        // Every recording must be addressed to agent-1.
        assertEquals("agent-1", message.getString("toId"));
        assertEquals("notify.descriptorRecorded", message.getJSONObject("data").getString("cmd"));
        return message.getJSONObject("data").getJSONObject("params");
    }

    /**
     * The next recorded descriptor, which has to be the given command on the view with the given
     * android.R.id name.
     */
    protected JSONObject recorded(String cmd, String id) throws Exception {
        JSONObject descriptor = recorded().getJSONObject("descriptor");
        assertEquals(cmd, descriptor.getString("cmd"));
        // A null id skips the query check, for descriptors not tied to a view, such as hardware
        // keys and zoom.
        if (id != null) {
            assertEquals("android:id/" + id, descriptor.getJSONObject("params").getJSONArray("query")
                    .getJSONObject(0).getJSONObject("properties").getString("id"));
        }
        return descriptor.getJSONObject("params");
    }

    /**
     * Looks the view up in the launched app by its android.R.id id.
     */
    protected View view(int id) {
        return agent.app().findViewById(id);
    }
}
