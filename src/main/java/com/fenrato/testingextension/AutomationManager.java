/*
 * Fetches the Instrumentation singleton from the provider on each call and forwards messages
 * through its agent Messenger.
 */
package com.fenrato.testingextension;

import android.app.Instrumentation;
import android.os.Message;
import android.os.RemoteException;

import com.fenrato.testing.DependencyProvider;

/**
 * Gives the recorder the instrumentation, and sends its messages to the execution agent.
 */
public class AutomationManager {
    private final DependencyProvider mDependencyProvider;

    public AutomationManager(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    public Instrumentation getInstrumentation() {
        return mDependencyProvider.getSingleton(Instrumentation.class);
    }

    /**
     * The registered Instrumentation must be a MobileTestingInstrumentation, or the cast throws; a
     * send to an agent that has exited surfaces as RemoteException.
     */
    public void sendRemoteMessage(Message msg) throws RemoteException {
        ((MobileTestingInstrumentation) getInstrumentation()).getAgentMessenger().send(msg);
    }
}
