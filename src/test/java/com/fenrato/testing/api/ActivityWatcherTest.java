/*
 * Checks, in a launched agent session, that starting the activity watcher a second time adds no
 * instrumentation monitor and that stopping it removes exactly one. Monitors are counted by
 * reading Instrumentation's private mActivityMonitors list through reflection.
 */
package com.fenrato.testing.api;

import android.app.Instrumentation;

import com.fenrato.AgentSession;
import com.fenrato.testing.DependencyProvider;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ActivityWatcherTest extends AgentSession {
    @Test
    public void startingAgainReplacesTheMonitorAndStoppingRemovesIt() throws Exception {
        ActivityWatcher watcher = DependencyProvider.defaultInstance.getSingleton(ActivityWatcher.class);
        Instrumentation instrumentation = DependencyProvider.defaultInstance.getSingleton(Instrumentation.class);
        int monitors = monitors(instrumentation);
        watcher.startWatchingActivitiesInContext(agent.app());
        // The count is unchanged because the launch already started watching, and this second
        // start replaces that monitor instead of adding another.
        assertEquals(monitors, monitors(instrumentation));
        assertEquals(agent.app(), watcher.getCurrentActivity());
        watcher.stopWatching();
        assertEquals(monitors - 1, monitors(instrumentation));
    }

    private static int monitors(Instrumentation instrumentation) throws Exception {
        Field field = Instrumentation.class.getDeclaredField("mActivityMonitors");
        field.setAccessible(true);
        List<?> list = (List<?>) field.get(instrumentation);
        // A list that was never created counts as zero monitors.
        return list == null ? 0 : list.size();
    }
}
