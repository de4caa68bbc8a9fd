/*
 * Models a command outcome and encodes it into the Message sent back to the agent. The base class
 * writes a JSON string under the bundle key result, with code 100 for success and 200 for failure,
 * plus optional value and screenshot params. JSONResult sends caller-supplied JSON as is, adding
 * only a screenshot, and LargeResult writes another result's JSON to a cache file and sends only a
 * pointer to it.
 */
package com.fenrato.testingextension;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {
    public boolean isSuccess;
    public String reason;

    private boolean mHasValue;
    private Object mValue;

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

    public void setValue(Object value) {
        mHasValue = true;
        mValue = value;
    }

    /**
     * For example Result(true, "success") after setValue(5) encodes
     * {"result":{"code":100,"reason":"success"},"params":{"value":5}}; params appears only when a
     * value or screenshot is set.
     */
    public Message getMessage() {
        Message message = Message.obtain();
        message.what = RemoteAutomation.AUTOMATION_COMMAND_RESULT;

        Bundle data = new Bundle();
        try {
            JSONObject outerObject = new JSONObject();

            JSONObject resultCodeObject = new JSONObject();
            resultCodeObject.put("code", isSuccess ? 100 : 200);
            resultCodeObject.put("reason", reason);
            outerObject.put("result", resultCodeObject);

            JSONObject parametersObject = new JSONObject();
            if (mHasValue) {
                parametersObject.put("value", mValue);
            }
            if (mHasScreenshot) {
                parametersObject.put("screenshot", mScreenshot);
            }

            if (mHasValue || mHasScreenshot) {
                outerObject.put("params", parametersObject);
            }

            data.putString("result", outerObject.toString());
        } catch (JSONException e) {
            // If building the JSON fails, fixed strings stand in; the value is inserted with
            // toString and wrapped in quotes, and the failure branch drops the original reason.
            if (isSuccess) {
                if (mHasValue) {
                    String resultWithValueTemplate = "{\"result\":{\"code\":100,\"reason\":\"success\"},\"params\":{\"value\":\"%s\"}}";
                    data.putString("result", String.format(resultWithValueTemplate, mValue.toString()));
                } else {
                    data.putString("result", "{\"result\":{\"code\":100,\"reason\":\"success\"}}");
                }
            } else {
                data.putString("result", "{\"result\":{\"code\":200,\"reason\":\"failure\"}}");
            }
        }
        message.setData(data);
        return message;
    }

    public static Result SuccessfulResult() {
        return new Result(true, "success");
    }

    /**
     * A missing code counts as 200, and a missing reason is derived from the code; for example
     * {"result":{"code":100}} gives a successful result with reason success.
     */
    public static Result createWithJSONResult(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            throw new IllegalArgumentException("Encoded result must have 'result' key");
        }
        int code = result.optInt("code", 200);
        String reason = result.optString("reason", null);
        if (reason == null) {
            reason = code == 100 ? "success" : "failure";
        }
        boolean isSuccess = code == 100;
        return new JSONResult(isSuccess, reason, json);
    }

    public static Result SuccessfulResultWithBooleanParam(String key, boolean value) throws JSONException {
        String defaultResultJson = "{\"reason\":\"success\",\"code\":100}";
        // %b prints true or false, so key enabled with value true gives params {"enabled":true}
        // before parsing.
        String params = String.format("{\"%s\":%b}", key, value);
        String json = String.format("{\"result\":%s,\"params\":%s}", defaultResultJson, params);
        return createWithJSONResult(new JSONObject(json));
    }

    public static class JSONResult extends Result {
        private final JSONObject mJson;

        JSONResult(boolean isSuccess, String reason, JSONObject jsonObject) {
            super(isSuccess, reason);
            mJson = jsonObject;
        }

        /**
         * Any value set with setValue is not sent; the held JSON is changed in place, gaining an
         * empty params object if it had none, so repeated calls see that object.
         */
        public Message getMessage() {
            Message message = Message.obtain();
            message.what = RemoteAutomation.AUTOMATION_COMMAND_RESULT;

            try {
                if (!mJson.has("params")) {
                    mJson.put("params", new JSONObject());
                }
                JSONObject params = mJson.optJSONObject("params");
                if (mHasScreenshot) {
                    params.put("screenshot", mScreenshot);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Bundle data = new Bundle();
            data.putString("result", mJson.toString());
            message.setData(data);
            return message;
        }
    }

    /**
     * The whole encoded result travels through the cache file, so the message stays small however
     * large the result JSON is.
     */
    public static class LargeResult extends Result {
        private static final int NOT_LARGE_RESULT = 0;
        private static final int LARGE_RESULT = 1;

        /**
         * One fixed cache id is shared by every LargeResult, so each new one overwrites the file
         * written by the one before.
         */
        private static final CacheFileHelper.CacheId CACHE_ID = ExecutionAgentProtocol.INSTANCE.getResultCacheFileId();

        public LargeResult(Context context, Result smallResult) {
            super(true, "success");
            cache(context, smallResult);
        }

        @Override
        public Message getMessage() {
            Message message = Message.obtain();
            message.what = RemoteAutomation.AUTOMATION_COMMAND_RESULT;
            // No data bundle is attached; the agent finds the result through the cache id in arg2.
            message.arg1 = LARGE_RESULT;
            message.arg2 = CacheFileHelper.CacheId.toInt(CACHE_ID);
            return message;
        }

        private void cache(Context context, Result small) {
            Message message = small.getMessage();
            String result = message.getData().getString("result");
            CacheFileHelper.write(context.getContentResolver(), result, CACHE_ID);
        }
    }
}
