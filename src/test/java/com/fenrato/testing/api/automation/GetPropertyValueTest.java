/*
 * Checks android.getPropertyValue, which reads a named property from the view a query finds and
 * returns it as params.value with its JSON type kept: a string for text, a boolean for checked.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GetPropertyValueTest extends AgentSession {
    @Test
    public void readsAPropertyOfTheView() throws Exception {
        assertEquals("Tap me", send("android.getPropertyValue", "{\"query\": " + query("button1") + ", \"property\": \"text\"}")
                .getJSONObject("params").getString("value"));
        assertEquals(false, send("android.getPropertyValue", "{\"query\": " + query("checkbox") + ", \"property\": \"checked\"}")
                .getJSONObject("params").getBoolean("value"));
        // A property name the view lacks is not an error thrown in the test but a failure reason
        // that repeats the name.
        assertEquals("Property, nosuch, does not exist on view",
                reason(send("android.getPropertyValue", "{\"query\": " + query("button1") + ", \"property\": \"nosuch\"}")));
    }
}
