/*
 * Shared constants for messages exchanged with the automation agent: codes placed in Message.what,
 * the two protocol values that decide how command payloads are read, the argument keys under which
 * the messenger, action and protocol are passed, and the two action names.
 */
package com.fenrato.testingextension;

public class RemoteAutomation {
    public static final int LAUNCH_COMPLETED = 1;
    public static final int APPLICATION_CLOSED = 2;
    public static final int AUTOMATION_COMMAND = 300;
    public static final int AUTOMATION_COMMAND_RESULT = 301;
    public static final int PROTOCOL_V1 = 0;
    public static final int PROTOCOL_V2 = 1;
    public static final int RECORDER_COMMAND = 400;

    public static final String ARGUMENT_AUTOMATION_MESSENGER = "com.fenrato.teststudio.AUTOMATION_MESSENGER";
    public static final String ARGUMENT_AUTOMATION_ACTION = "com.fenrato.teststudio.AUTOMATION_ACTION";
    public static final String EXECUTION_AGENT_PROTOCOL = "com.fenrato.teststudio.EXECUTION_AGENT_PROTOCOL";

    public static final String AUTOMATION_ACTION_REMOTE_AUTOMATION = "RemoteAutomation";
    public static final String AUTOMATION_ACTION_ABORT_AUTOMATION = "AbortAutomation";

    private RemoteAutomation() {}
}
