/*
 * Tests JSONCoder by decoding command parameters into the descriptor class that
 * DescriptorMappingService maps the command to, encoding it back and comparing the JSON. It also
 * tests reading the sender and payload of a version 2 message. registerUtilities must run before
 * any decode, because it sets up the shared dependency provider.
 */
package com.fenrato.testing.serialization;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.PluginDependencies;
import com.fenrato.testing.api.Application;
import com.fenrato.testing.api.ApplicationInternal;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testing.teststudioframework.common.AutomationMessageFactory;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.DescriptorMappingService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JSONCoderTest {
    private static DependencyProvider sDependencyProvider;

    /**
     * The Application registered here is a proxy that implements ApplicationInternal and returns
     * null for every call. The cast to Application therefore needs ApplicationInternal to extend
     * Application.
     */
    @BeforeClass
    public static void registerUtilities() {
        sDependencyProvider = DependencyProvider.defaultInstance;
        PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        // A query holds the application, which these tests never ask for a view.
        sDependencyProvider.addSingletonMapping(Application.class, () -> (Application) Proxy.newProxyInstance(
                Application.class.getClassLoader(), new Class[] {ApplicationInternal.class}, (proxy, method, args) -> null));
    }

    /**
     * A second coder does the encoding, so the returned JSON holds only what this descriptor
     * writes.
     */
    private static JSONObject roundTrip(String command, String params) throws Exception {
        Class commandClass = new DescriptorMappingService(sDependencyProvider).classForCommand(command);
        Descriptor descriptor = (Descriptor) new JSONCoder(sDependencyProvider).decode(commandClass, new JSONObject(params));
        JSONCoder encoder = new JSONCoder(sDependencyProvider);
        encoder.encode(descriptor);
        return encoder.toJSONObject();
    }

    @Test
    public void aCommandDecodesIntoItsDescriptorAndEncodesBack() throws Exception {
        String params = "{\"query\": [{\"index\": 1, \"class\": \"android.widget.Button\", \"exactClass\": true,"
                + " \"properties\": {\"id\": \"android:id/button1\", \"text\": \"OK\"}}],"
                + " \"tapType\": 5, \"point\": {\"x\": 3, \"y\": 4}, \"tapCount\": 2}";
        // Numbers in point come back as doubles, so the expected JSON holds 3.0 and 4.0 where the
        // input had 3 and 4; all other values must match exactly.
        JSONObject expected = new JSONObject(params);
        expected.getJSONObject("point").put("x", 3.0).put("y", 4.0);
        // Both sides are printed by JSONObject, so only their content can differ, not their
        // formatting.
        assertEquals(expected.toString(), new JSONObject(roundTrip("android.tap", params).toString()).toString());
    }

    @Test
    public void absentKeysDecodeToTheirDefaults() throws Exception {
        // An empty query item and missing keys test the defaults: index 0, class
        // android.view.View, exactClass false, and tapType 5. Unset point and tapCount are left
        // out of the output.
        JSONObject encoded = roundTrip("android.tap", "{\"query\": [{}]}");
        assertEquals("{\"index\":0,\"class\":\"android.view.View\",\"exactClass\":false}",
                encoded.getJSONArray("query").getJSONObject(0).toString());
        assertEquals(5, encoded.getInt("tapType"));
        assertEquals(false, encoded.has("point"));
        assertEquals(false, encoded.has("tapCount"));
    }

    @Test
    public void aV2MessageGivesItsSenderAndPayload() throws Exception {
        AutomationMessage message = AutomationMessageFactory.messageWithJSONString(
                "{\"id\": \"1\", \"fromId\": \"agent-1\", \"toId\": \"app\", \"data\": {\"cmd\": \"ctrl.subscribe\"}}");
        assertEquals("agent-1", message.getFromId());
        assertEquals("ctrl.subscribe", message.getPayload().getString("cmd"));
        // A message without fromId yields null instead of throwing.
        assertNull(AutomationMessageFactory.messageWithJSONString("{\"data\": {}}").getFromId());
    }
}
