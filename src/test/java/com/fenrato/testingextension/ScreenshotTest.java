/*
 * Asks for a screenshot twice, once with coreApi.screenshot and once as a flag on elementExists,
 * and checks both replies the same way. Each reply must come through the IMAGE cache entry with
 * arg1 set to 1, and its screenshot param must be Base64 that decodes to an image.
 */
package com.fenrato.testingextension;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ScreenshotTest extends AgentSession {
    @Test
    public void theImageComesThroughTheCacheFile() throws Exception {
        assertScreenshot(agent.send("{\"cmd\": \"coreApi.screenshot\", \"params\": {\"screenshot\": true}}"));
        assertScreenshot(agent.send("{\"cmd\": \"android.elementExists\", \"params\": {\"query\": "
                + query("button1") + ", \"screenshot\": true}}"));
    }

    private static void assertScreenshot(ExecutionAgent.Reply reply) throws Exception {
        assertEquals(1, reply.arg1);
        assertEquals(CacheFileHelper.CacheId.IMAGE, CacheFileHelper.CacheId.fromInt(reply.arg2));
        byte[] png = Base64.decode(reply.json().getJSONObject("params").getString("screenshot"), Base64.DEFAULT);
        // decodeByteArray gives null for bytes it cannot read as an image, so a non-null bitmap
        // shows that the decoded bytes form a real image.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }
}
