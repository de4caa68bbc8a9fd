/*
 * Stand-in for the execution agent's session runner: plays the session file named by the system
 * property "session" through ExecutionAgent, and prints every message that comes back.
 * Lines: "# ..." is a comment; "protocol V1" or "protocol V2 <fromId>" and "action <name>" come
 * before the first command; every other line is one command's JSON.
 */
package com.fenrato.stubs;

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
            } else {
                if (agent == null) {
                    agent = startAgent(protocol, senderId, action);
                    if (agent == null) {
                        return;
                    }
                }
                if (agent.send(line).what == RemoteAutomation.APPLICATION_CLOSED) {
                    System.out.println("Instrumentation finished: " + agent.awaitFinish());
                    return;
                }
            }
        }
        if (agent == null) {
            startAgent(protocol, senderId, action);
        }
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
