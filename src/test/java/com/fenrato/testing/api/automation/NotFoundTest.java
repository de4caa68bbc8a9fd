/*
 * Checks that a tap whose query finds no view fails with a timeout reason, and that the session
 * still serves the next tap. A tap descriptor is then run directly on the main thread while a
 * posted task adds a button3 view afterwards, and the tap must still succeed.
 */
package com.fenrato.testing.api.automation;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.descriptors.TapDescriptor;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotFoundTest extends AgentSession {
    @Test
    public void aQueryThatFindsNoViewTimesOutAndTheSessionGoesOn() throws Exception {
        assertEquals("Timeout Occurred: View could not be found.",
                reason(send("android.tap", "{\"query\": " + query("empty") + "}")));
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button1") + "}")));
        assertEquals(1, agent.app().buttonClicks);

        // Run on the main thread, the command waits for its view elsewhere, so the main thread
        // can still add the view.
        JSONCoder coder = new JSONCoder(DependencyProvider.defaultInstance);
        // Decoding the descriptor straight from JSON lets executeCommandAsync be called from
        // inside the main-thread block instead of through the session.
        Descriptor tap = (Descriptor) coder.decode(TapDescriptor.class, new JSONObject("{\"query\": " + query("button3") + "}"));
        BlockingQueue<Result> results = new LinkedBlockingQueue<>();
        onMain(() -> {
            // The posted task runs only after this block returns, so button3 is added after the
            // tap has already started.
            new Handler(Looper.getMainLooper()).post(() -> {
                Button later = new Button(agent.app());
                later.setId(android.R.id.button3);
                ((ViewGroup) agent.app().findViewById(android.R.id.button1).getParent()).addView(later);
            });
            tap.executeCommandAsync(null, results::add);
            return null;
        });
        // poll waits at most ExecutionAgent.TIMEOUT_MS; a missing result would give null here.
        assertTrue(results.poll(ExecutionAgent.TIMEOUT_MS, TimeUnit.MILLISECONDS).isSuccess);
    }
}
