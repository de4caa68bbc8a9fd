/*
 * Receives automation commands from the agent over a Messenger, turns each into a Descriptor and
 * runs it, sending the outcome back to the agent. handleMessage picks a parser by the protocol
 * fixed at construction; both parsers read a command name and params, look up the command class
 * through the DescriptorMappingService, check the params its HandlesCommand annotation requires,
 * and decode the params into a Descriptor with JSONCoder. The Descriptor then runs off the UI
 * thread, and its callback sends the result message. Parse failures go back as failure results; if
 * the agent cannot be reached, the instrumentation finishes.
 */
package com.fenrato.testingextension;

import android.app.Instrumentation;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testing.teststudioframework.common.AutomationMessageFactory;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.DescriptorMappingService;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteAutomationMessageHandler implements Handler.Callback {
    private static final String TAG = "TestStudioExtension";

    private final DependencyProvider mDependencyProvider;
    private final Messenger mAgentMessenger;
    private final Instrumentation mInstrumentation;
    private final DescriptorMappingService mCommandHandlers;
    /**
     * Holds RemoteAutomation.PROTOCOL_V1 or PROTOCOL_V2; handleMessage treats any value other than
     * V1 as V2.
     */
    private int mExecutionAgentProtocol = RemoteAutomation.PROTOCOL_V1;

    RemoteAutomationMessageHandler(DependencyProvider dependencyProvider,
                                   int protocol,
                                   Messenger agentMessenger,
                                   Instrumentation instrumentation) {
        mDependencyProvider = dependencyProvider;
        mAgentMessenger = agentMessenger;
        mInstrumentation = instrumentation;
        mExecutionAgentProtocol = protocol;
        // Fetched once from the provider and reused to map each command name to its class.
        mCommandHandlers = dependencyProvider.getSingleton(DescriptorMappingService.class);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.v(TAG, "Received message " + msg.toString() + " from automation agent");
        // Only AUTOMATION_COMMAND (300) is handled; other codes are logged and ignored. For
        // example, protocol 0 reads the bundle's command string, while protocol 1 reads its
        // automation-message string.
        switch (msg.what) {
            case RemoteAutomation.AUTOMATION_COMMAND:
                if (mExecutionAgentProtocol == RemoteAutomation.PROTOCOL_V1) {
                    String commandJSONString = msg.getData().getString("command");
                    handleAutomationCommand(commandJSONString);
                } else {
                    String messageJsonString = msg.getData().getString("automation-message");
                    handleAutomationMessage(messageJsonString);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, for every message.
        return false;
    }

    /**
     * Parses a protocol V1 command, a bare JSON object with a cmd name and optional params, and
     * wraps it in an AutomationMessage whose other fields are null.
     */
    private void handleAutomationCommand(String commandJSONString) {
        try {
            JSONObject params;
            Descriptor command;

            if (commandJSONString == null) {
                throw new IllegalStateException("Missing command param.");
            }

            JSONObject jsonCommand = new JSONObject(commandJSONString);
            AutomationMessage teststudioMessage = new AutomationMessage(null, null, null, null, jsonCommand);

            String commandName = jsonCommand.getString("cmd");

            // isNull is true both for a missing params key and for a JSON null, so either case
            // yields an empty params object.
            if ((jsonCommand.isNull("params") == false)) {
                params = jsonCommand.optJSONObject("params");
            } else {
                params = new JSONObject();
            }

            JSONCoder jsonCoder = new JSONCoder(mDependencyProvider);
            // The command class has to carry HandlesCommand, and an unknown command has no class.
            Class commandClass = mCommandHandlers.classForCommand(commandName);
            if (commandClass == null) {
                throw new IllegalStateException("Unrecognized command: " + commandName);
            }
            HandlesCommand annotation = (HandlesCommand) commandClass.getAnnotation(HandlesCommand.class);
            // Every name the annotation lists must be a key in params, or the command is rejected
            // before decoding; for example requiredParams {"id"} with params {} fails with Missing
            // required parameter: id.
            String[] requiredParams = annotation.requiredParams();

            for (String param : requiredParams) {
                if (!params.has(param)) {
                    throw new IllegalStateException("Missing required parameter: " + param + ".");
                }
            }
            // A null from the decoder is reported the same way as an unknown command name.
            command = (Descriptor) jsonCoder.decode(commandClass, params);

            if (command == null) {
                throw new IllegalStateException("Unrecognized command: " + commandName);
            }
            executeCommandInBackgroundThread(teststudioMessage, command, params);
        } catch (IllegalStateException e) {
            Log.d(TAG, "Error parsing command", e);
            try {
                mAgentMessenger.send(new Result(false, e.getMessage()).getMessage());
            } catch (RemoteException remoteException) {
                Log.d(TAG, "Test Studio agent has exited. Shutting down.", remoteException);
                // A RemoteException on send means the agent's messenger is gone, so the test run
                // is ended with result code 0 and an empty bundle.
                mInstrumentation.finish(0, new Bundle());
            }
        } catch (JSONException e) {
            Log.d(TAG, "Error parsing command", e);
            try {
                mAgentMessenger.send(new Result(false, e.getMessage()).getMessage());
            } catch (RemoteException remoteException) {
                Log.d(TAG, "Test Studio agent has exited. Shutting down.", remoteException);
                mInstrumentation.finish(0, new Bundle());
            }
        }
    }

    /**
     * Parses a protocol V2 message, whose JSON the factory builds into an AutomationMessage; the
     * cmd name and params are read from its payload and validated the same way as in V1.
     */
    private void handleAutomationMessage(String messageJsonString) {
        try {
            if (messageJsonString == null) {
                throw new IllegalStateException("Missing command param.");
            }

            Log.v(TAG, "Automation command: " + messageJsonString);
            AutomationMessage message = AutomationMessageFactory.messageWithJSONString(messageJsonString);
            JSONObject payload = message.getPayload();

            Descriptor command;
            String commandName = payload.getString("cmd");

            JSONObject params;
            if ((payload.isNull("params") == false)) {
                params = payload.optJSONObject("params");
            } else {
                params = new JSONObject();
            }

            JSONCoder jsonCoder = new JSONCoder(mDependencyProvider);
            Class commandClass = mCommandHandlers.classForCommand(commandName);
            if (commandClass == null) {
                throw new IllegalStateException("Unrecognized command: " + commandName);
            }
            HandlesCommand annotation = (HandlesCommand)commandClass.getAnnotation(HandlesCommand.class);
            String[] requiredParams = annotation.requiredParams();

            for (String param : requiredParams) {
                if (!params.has(param)) {
                    throw new IllegalStateException("Missing required parameter: " + param + ".");
                }
            }
            command = (Descriptor) jsonCoder.decode(commandClass, params);

            if (command == null) {
                throw new IllegalStateException("Unrecognized command: " + commandName);
            }

            executeCommandInBackgroundThread(message, command, params);
        } catch (Exception e) {
            Log.d(TAG, "Error parsing AutomationMessage", e);
            try {
                mAgentMessenger.send(new Result(false, e.getMessage()).getMessage());
            } catch (RemoteException remoteException) {
                Log.d(TAG, "Test Studio agent has exited. Shutting down.", remoteException);
                mInstrumentation.finish(0, new Bundle());
            }
        }
    }

    /**
     * On the UI thread the command is wrapped in an AsyncTask handed to ThreadUtils, so it runs
     * off that thread; on any other thread it runs directly in the caller.
     */
    private void executeCommandInBackgroundThread(final AutomationMessage command, final Descriptor commandHandler, final JSONObject params) {
        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        if (threadUtils.executingOnUIThread()) {
            AsyncTask<Void, Void, Void> teststudioIntegrationTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    executeCommand(command, commandHandler, params);
                    return null;
                }
            };
            
            threadUtils.executeAsyncTask(teststudioIntegrationTask);
        } else {
            executeCommand(command, commandHandler, params);
        }
    }

    /**
     * Starts the Descriptor and sends its result when the callback fires; postExecuteCommand runs
     * only after the send succeeds.
     */
    private void executeCommand(final AutomationMessage command, final Descriptor commandHandler, final JSONObject params) {
        commandHandler.executeCommandAsync(command,
            new Descriptor.Callback() {
                @Override
                public void reportResult(Result result) {
                    try {
                        // With a screenshot, the full result JSON from the result's message is
                        // written to the screenshot cache file, and only a short message goes to
                        // the agent, carrying the cache id in arg2.
                        if (result.mHasScreenshot) {
                            CacheFileHelper.CacheId cacheId = ExecutionAgentProtocol.INSTANCE.getScreenshotCacheFileId();
                            String screenshotBase64 = result.getMessage().getData().getString("result");
                            CacheFileHelper.write(mInstrumentation.getContext().getContentResolver(), screenshotBase64, cacheId);

                            // arg1 = 1 tells the agent to read the result from the cache file
                            Message message = Message.obtain();
                            message.what = RemoteAutomation.AUTOMATION_COMMAND_RESULT;
                            message.arg1 = 1;
                            message.arg2 = CacheFileHelper.CacheId.toInt(cacheId);

                            mAgentMessenger.send(message);
                        } else {
                            mAgentMessenger.send(result.getMessage());
                        }
                        // Skipped when sending throws, since the catch below ends the
                        // instrumentation instead.
                        commandHandler.postExecuteCommand(command);
                    } catch (RemoteException remoteException) {
                        Log.d(TAG, "Test Studio agent has exited. Shutting down.", remoteException);
                        mInstrumentation.finish(0, new Bundle());
                    }
                }
            }
        );
    }
}
