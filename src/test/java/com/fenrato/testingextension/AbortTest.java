/*
 * Checks that an agent started under protocol V1 with the abort-automation action finishes without
 * opening the app: start gives null, the agent finishes, and no activity start reaches the
 * application.
 */
package com.fenrato.testingextension;

import com.fenrato.stubs.ExecutionAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AbortTest {
    @Test
    public void finishesWithoutLaunching() throws Exception {
        ExecutionAgent agent = new ExecutionAgent(RemoteAutomation.PROTOCOL_V1, null);
        assertNull(agent.start(RemoteAutomation.AUTOMATION_ACTION_ABORT_AUTOMATION));
        assertTrue(agent.awaitFinish());
        // Robolectric records each activity start on the application's shadow, so null here means
        // none was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
