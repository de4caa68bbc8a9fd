/*
 * Taps button1 and reads the raw recorded params. The descriptor must be an android.tap whose
 * first query entry holds the button's id, the platform must be Android, and the navHash must
 * equal the one ctrl.getElements reports for the same screen. The app's click listener must also
 * have run once.
 */
package com.fenrato.testingrecorder;

import com.fenrato.stubs.PersonInput;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordTapTest extends RecorderSession {
    @Test
    public void aTapOnTheButtonIsRecordedWithItsQueryAndNavHash() throws Exception {
        PersonInput.tap(view(android.R.id.button1));
        JSONObject params = recorded();
        assertEquals("android.tap", params.getJSONObject("descriptor").getString("cmd"));
        assertEquals("android:id/button1", params.getJSONObject("descriptor").getJSONObject("params")
                .getJSONArray("query").getJSONObject(0).getJSONObject("properties").getString("id"));
        assertEquals("Android", params.getString("platform"));
        String navHash = agent.send("{\"cmd\": \"ctrl.getElements\", \"params\": {}}").json()
                .getJSONObject("params").getString("navHash");
        assertEquals(navHash, params.getString("navHash"));
        assertEquals(1, agent.app().buttonClicks);
    }
}
