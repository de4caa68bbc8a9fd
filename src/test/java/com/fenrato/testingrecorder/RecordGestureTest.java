/*
 * Pinches on the image and expects the recorder to send android.touches for it. The touches param
 * is URL-safe Base64 of UTF-8 JSON whose gesture array must hold twelve events, the second of them
 * with two pointers.
 */
package com.fenrato.testingrecorder;

import android.util.Base64;

import com.fenrato.stubs.PersonInput;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordGestureTest extends RecorderSession {
    @Test
    public void aPinchIsRecordedAsTouches() throws Exception {
        PersonInput.pinch(PersonInput.centreOf(view(android.R.id.icon), 0, 0), 40, 160, 8);
        String touches = recorded("android.touches", "icon").getString("touches");
        JSONObject gesture = new JSONObject(new String(Base64.decode(touches, Base64.URL_SAFE), "UTF-8"));
        assertEquals(12, gesture.getJSONArray("gesture").length());
        assertEquals(2, gesture.getJSONArray("gesture").getJSONObject(1).getJSONArray("pointers").length());
    }
}
