/*
 * Holds an outcome: a success flag, a reason, an optional value and an optional screenshot.
 * getMessage turns it into an android Message whose Bundle carries JSON under "result", shaped
 * {"result":{"code":100 or 200,"reason":...},"params":{...}}. createWithJSONResult goes the other
 * way: it reads that JSON shape back into a JSONResult, which keeps the parsed object and re-sends
 * it.
 */
package com.fenrato.testing.api;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {
    public boolean isSuccess;
    public String reason;

    private Object mValue;
    /**
     * Tracked apart from mValue, so a value counts as set once setValue is called, even with null.
     */
    private boolean mHasValue;
    /**
     * Public fields that callers set directly. mScreenshot is written out only when mHasScreenshot
     * is true.
     */
    public boolean mHasScreenshot;
    public String mScreenshot;

    public Result(boolean isSuccess, String reason) {
        this.isSuccess = isSuccess;
        this.reason = reason;
        mHasValue = false;
        mValue = null;
        mHasScreenshot = false;
        mScreenshot = null;
    }

    public void setValue(Object o) {
        mHasValue = true;
        mValue = o;
    }

    public Message getMessage() {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        try {
            JSONObject result = new JSONObject();
            // Code 100 marks success and 200 marks failure; createWithJSONResult reads the same
            // codes back.
            int code = 100;
            if (!isSuccess) {
                code = 200;
            }
            result.put("code", code);
            result.put("reason", reason);
            JSONObject resultObject = new JSONObject();
            resultObject.put("result", result);

            JSONObject paramsObject = new JSONObject();
            if (mHasValue) {
                paramsObject.put("value", mValue);
            }
            if (mHasScreenshot) {
                paramsObject.put("screenshot", mScreenshot);
            }
            // The params key appears only when there is a value or a screenshot. For example,
            // SuccessfulResult() produces {"result":{"code":100,"reason":"success"}}.
            if (mHasValue || mHasScreenshot) {
                resultObject.put("params", paramsObject);
            }
            bundle.putString("result", resultObject.toString());
        } catch (JSONException e) {
            /*
             * Fall back to hand-built JSON strings if the JSONObjects can't be built
             */
            if (isSuccess) {
                // The hand-built fallback uses the fixed reasons "success" or "failure" instead of
                // the reason field and leaves out any screenshot. A value is inserted as its
                // toString() inside quotes.
                if (mHasValue) {
                    bundle.putString("result", "{\"result\":{\"code\":100,\"reason\":\"success\"},\"params\":{\"value\":\"" + mValue.toString() + "\"}}");
                } else {
                    bundle.putString("result", "{\"result\":{\"code\":100,\"reason\":\"success\"}}");
                }
            } else {
                bundle.putString("result", "{\"result\":{\"code\":200,\"reason\":\"failure\"}}");
            }
        }

        message.setData(bundle);
        return message;
    }

    public static Result SuccessfulResult () {
        return new Result(true, "success");
    }

    public static Result createWithJSONResult(JSONObject object) throws IllegalArgumentException {
        // A missing "result" key, or one that is not an object, throws IllegalArgumentException.
        JSONObject result = object.optJSONObject("result");
        if (result == null) {
            throw new IllegalArgumentException("Encoded result must have 'result' key");
        }
        // A missing or non-numeric code defaults to 200, so such input is treated as a failure.
        int rawCode = result.optInt("code", 200);
        String reason = result.optString("reason", null);

        // Example: {"result":{"code":100}} has no reason, so the result is a success with reason
        // "success".
        if (reason == null) {
            if (rawCode == 100) {
                reason = "success";
            } else {
                reason = "failure";
            }
        }

        // The whole input object is kept, so getMessage later re-sends its params unchanged.
        return new JSONResult(rawCode == 100, reason, object);
    }

    public static Result SuccessfulResultWithBooleanParam (String key, boolean b) throws JSONException {
        // %b writes the boolean as a bare true or false, and the key is inserted as given.
        // Example: key "visible" with true yields
        // {"result":{"reason":"success","code":100},"params":{"visible":true}}.
        String params = String.format("{\"%s\":%b}", key, b);
        String jsonString = String.format("{\"result\":{\"reason\":\"success\",\"code\":100},\"params\":%s}", params);

        return createWithJSONResult(new JSONObject(jsonString));
    }

    /**
     * A Result backed by an already encoded JSON object.
     */
    public static class JSONResult extends Result {
        private final JSONObject mJson;

        JSONResult(boolean isSuccess, String reason, JSONObject json) {
            super(isSuccess, reason);
            mJson = json;
        }

        @Override
        public Message getMessage() {
            Message message = Message.obtain();
            try {
                // The stored object is changed in place. After the first call it always has a
                // params key, unlike the base class. A set screenshot overwrites any earlier
                // screenshot value.
                if (!mJson.has("params")) {
                    mJson.put("params", new JSONObject());
                }
                JSONObject paramsObject = mJson.optJSONObject("params");
                if (mHasScreenshot) {
                    paramsObject.put("screenshot", mScreenshot);
                }
            } catch (JSONException e) {
                // A JSON error is printed, and the message is still built from whatever mJson
                // holds at that point.
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putString("result", mJson.toString());
            message.setData(bundle);
            return message;
        }
    }
}
