/*
 * Stand-in for the execution agent's session runner: plays the session file named by the system
 * property "session" through ExecutionAgent, and prints every message that comes back.
 * Lines: "# ..." is a comment; "protocol V1" or "protocol V2 <fromId>" and "action <name>" come
 * before the first command. A person's input: "tap <id>", "drag <id> <dx> <dy>", "pinch <id>
 * <gap> <endGap>" and "key <keyCode>", where <id> is a view's android.R.id name. The page of the
 * WebView: "page <fragment> <answer JSON>" and "pageEvent <event JSON>" (see ShadowWebPage). Every
 * other line is one command's JSON.
 */
package com.fenrato.stubs;

import android.view.View;

import com.fenrato.testingextension.RemoteAutomation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RunSession {
    @Test
    public void run() throws Exception {
        int protocol = RemoteAutomation.PROTOCOL_V1;
        String senderId = null;
        String action = RemoteAutomation.AUTOMATION_ACTION_REMOTE_AUTOMATION;
        ExecutionAgent agent = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            if (words[0].equals("protocol")) {
                protocol = words[1].equals("V2") ? RemoteAutomation.PROTOCOL_V2 : RemoteAutomation.PROTOCOL_V1;
                senderId = words.length > 2 ? words[2] : null;
            } else if (words[0].equals("action")) {
                action = words[1];
            } else if (words[0].equals("page")) {
                ShadowWebPage.answer(words[1], line.substring(line.indexOf(words[1]) + words[1].length()).trim());
            } else {
                if (agent == null) {
                    agent = startAgent(protocol, senderId, action);
                    if (agent == null) {
                        return;
                    }
                }
                if (playInput(agent, words, line)) {
                    continue;
                }
                if (agent.send(line).what == RemoteAutomation.APPLICATION_CLOSED) {
                    System.out.println("Instrumentation finished: " + agent.awaitFinish());
                    return;
                }
            }
        }
        if (agent == null) {
            startAgent(protocol, senderId, action);
        } else {
            // Recordings still on their way are printed as they come.
            Thread.sleep(ExecutionAgent.RECORDING_GRACE_MS);
        }
    }

    /**
     * Plays a line of a person's input or of the page; false for any other line.
     */
    private static boolean playInput(ExecutionAgent agent, String[] words, String line) throws Exception {
        switch (words[0]) {
            case "tap":
                PersonInput.tap(view(agent, words[1]));
                return true;
            case "drag":
                View dragged = view(agent, words[1]);
                PersonInput.drag(PersonInput.centreOf(dragged, 0, 0),
                        PersonInput.centreOf(dragged, Float.parseFloat(words[2]), Float.parseFloat(words[3])), 10);
                return true;
            case "pinch":
                PersonInput.pinch(PersonInput.centreOf(view(agent, words[1]), 0, 0),
                        Float.parseFloat(words[2]), Float.parseFloat(words[3]), 10);
                return true;
            case "key":
                PersonInput.pressKey(Integer.parseInt(words[1]));
                return true;
            case "pageEvent":
                ShadowWebPage.reportEvent(agent.app().findViewById(android.R.id.widget_frame), line.substring("pageEvent".length()).trim());
                return true;
            default:
                return false;
        }
    }

    private static View view(ExecutionAgent agent, String idName) throws Exception {
        return agent.app().findViewById(android.R.id.class.getField(idName).getInt(null));
    }

    private static ExecutionAgent startAgent(int protocol, String senderId, String action) throws Exception {
        ExecutionAgent agent = new ExecutionAgent(protocol, senderId);
        if (agent.start(action) == null) {
            System.out.println("Instrumentation finished: " + agent.awaitFinish());
            return null;
        }
        return agent;
    }
}
