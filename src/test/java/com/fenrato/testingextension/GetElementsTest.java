/*
 * Adds a fragment on the main thread, asks for the view tree with ctrl.getElements, and reads a
 * reply that arrives through the RESULT cache entry with arg1 set to 1. The elements must list the
 * activity's Button and ExpandableListView types, and the navHash must match the expected hash.
 * Last, it checks that writing to the RESULT entry leaves no tail of the earlier, longer text when
 * the entry is read back.
 */
package com.fenrato.testingextension;

import android.app.Fragment;

import com.fenrato.AgentSession;
import com.fenrato.stubs.AppUnderTestActivity;
import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GetElementsTest extends AgentSession {
    @Test
    public void theViewTreeComesAsALargeResult() throws Exception {
        onMain(() -> {
            // commitNow adds the fragment at once, so it is already active when the command reads
            // the navHash.
            agent.app().getFragmentManager().beginTransaction().add(new Fragment(), "shown").commitNow();
            return null;
        });
        ExecutionAgent.Reply reply = agent.send("{\"cmd\": \"ctrl.getElements\", \"params\": {}}");
        assertEquals(1, reply.arg1);
        assertEquals(CacheFileHelper.CacheId.RESULT, CacheFileHelper.CacheId.fromInt(reply.arg2));
        String elements = reply.json().getJSONObject("params").getJSONArray("elements").toString();
        assertTrue(elements.contains("\"type\":\"android.widget.Button\""));
        assertTrue(elements.contains("\"type\":\"android.widget.ExpandableListView\""));
        // The navHash comes from the activity's class and its active fragments' classes.
        assertEquals(Integer.toHexString((AppUnderTestActivity.class.getName() + Fragment.class.getName()).hashCode()),
                reply.json().getJSONObject("params").getString("navHash"));

        // A shorter result replaces the longer one that the cache file held.
        CacheFileHelper.write(agent.app().getContentResolver(), "{}", CacheFileHelper.CacheId.RESULT);
        assertEquals("{}", CacheFileHelper.read(agent.app().getContentResolver(), CacheFileHelper.CacheId.RESULT));
    }
}
