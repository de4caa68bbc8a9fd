/*
 * Parses a JSON string into an AutomationMessage; the id fields are optional and a data object is
 * required.
 */
package com.fenrato.testing.teststudioframework.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses protocol V2 messages.
 */
public class AutomationMessageFactory {
    private AutomationMessageFactory() {}

    public static AutomationMessage messageWithJSONString(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        // The message type is left null, and a missing or non-object "data" makes getJSONObject
        // throw JSONException.
        return new AutomationMessage(opt(message, "id"), opt(message, "fromId"), opt(message, "toId"),
                null, message.getJSONObject("data"));
    }

    private static String opt(JSONObject message, String key) {
        // isNull covers both an absent key and an explicit JSON null, so either gives null.
        return message.isNull(key) ? null : message.optString(key);
    }
}
