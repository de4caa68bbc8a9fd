/*
 * Checks android.elementVisible by reading the isVisible flag from each reply's params: the query
 * for button1 must answer true, while the queries for title and for empty must each answer false.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ElementVisibleTest extends AgentSession {
    @Test
    public void tellsAShownViewFromAHiddenOrMissingOne() throws Exception {
        assertTrue(send("android.elementVisible", "{\"query\": " + query("button1") + "}").getJSONObject("params").getBoolean("isVisible"));
        assertFalse(send("android.elementVisible", "{\"query\": " + query("title") + "}").getJSONObject("params").getBoolean("isVisible"));
        assertFalse(send("android.elementVisible", "{\"query\": " + query("empty") + "}").getJSONObject("params").getBoolean("isVisible"));
    }
}
