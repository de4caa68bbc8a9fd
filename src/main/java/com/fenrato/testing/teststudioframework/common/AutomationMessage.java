package com.fenrato.testing.teststudioframework.common;

import org.json.JSONObject;

/**
 * A protocol V2 message: {"id", "fromId", "toId", "data"}, the payload being "data".
 */
public class AutomationMessage {
    private final String mId;
    private final String mFromId;
    private final String mToId;
    private final String mMsgType;
    private final JSONObject mPayload;

    /**
     * All fields are final, so a message never changes once it is built.
     */
    public AutomationMessage(String id, String fromId, String toId, String msgType, JSONObject payload) {
        mId = id;
        mFromId = fromId;
        mToId = toId;
        mMsgType = msgType;
        mPayload = payload;
    }

    /**
     * @return The id of the sender, or null when the message names none.
     */
    public String getFromId() {
        return mFromId;
    }

    /**
     * For parsed messages this is the "data" object, which is never null because the factory
     * requires it.
     */
    public JSONObject getPayload() {
        return mPayload;
    }
}
