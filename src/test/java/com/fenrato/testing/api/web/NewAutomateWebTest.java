/*
 * Checks automateWeb: success and error answers come back as for android.automateWeb, and a text
 * with quotes and backslashes must reach the page unchanged. The script sent for web.setText is
 * unescaped once, the EXECUTE pattern pulls out its argument, which is unescaped again and parsed
 * as JSON, and data.text must equal the text sent.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewAutomateWebTest extends WebSession {
    /**
     * DOTALL lets the captured argument span line breaks, and the greedy group runs to the last
     * quote followed by the closing call.
     */
    private static final Pattern EXECUTE = Pattern.compile("__telerikMobileAgentExecute\\('(.*)'\\);", Pattern.DOTALL);

    @Test
    public void sendsTheMessageAndRepliesWithThePagesAnswer() throws Exception {
        ShadowWebPage.answer("web.tap", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        ShadowWebPage.answer("web.missing", "{\"error\": {\"Code\": 200, \"Description\": \"Element not found!\"}}");
        assertEquals(100, code(send("automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.tap\"}}")));
        assertEquals("Error executing script: Element not found!",
                reason(send("automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.missing\"}}")));

        // The page reads back the same command, whatever quotes and backslashes its values hold.
        ShadowWebPage.answer("web.setText", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        String text = "a\\'b\"c\\nd";
        assertEquals(100, code(send("automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.setText\", \"text\": "
                + JSONObject.quote(text) + "}}")));
        String request = null;
        // If several scripts mention web.setText, the last one wins.
        for (String script : ShadowWebPage.scripts(webView())) {
            if (script.contains("web.setText")) {
                request = script;
            }
        }
        Matcher execute = EXECUTE.matcher(jsString(request));
        assertTrue(execute.find());
        assertEquals(text, new JSONObject(jsString(execute.group(1))).getJSONObject("data").getString("text"));
    }

    /**
     * What a single-quoted JavaScript string literal holding these escapes gives.
     */
    private static String jsString(String literal) {
        // Removes each backslash and keeps the character after it, so an escaped quote or
        // backslash turns back into itself; for example two backslashes become one.
        return literal.replaceAll("\\\\(.)", "$1");
    }
}
