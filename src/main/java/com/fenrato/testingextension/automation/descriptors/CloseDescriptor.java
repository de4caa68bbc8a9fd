/*
 * Answers a close command with a success result whose message is tagged as application-closed,
 * then ends the instrumentation run. The reply is built in executeCommandAsync, while the shutdown
 * is kept in the separate postExecuteCommand hook.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Message;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.teststudioframework.common.AutomationMessage;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.RemoteAutomation;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;

@HandlesCommand(value = "android.close", requiredParams = {})
public class CloseDescriptor extends Descriptor
{
	public CloseDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	public void executeCommandAsync(AutomationMessage command, Callback callback) {
		// Reports at once, since closing needs no query or parameters.
		callback.reportResult(new CloseResult());
	}
	
	@Override
	public void postExecuteCommand(AutomationMessage command)
	{
	    Instrumentation instrumentation = mDependencyProvider.getSingleton(Instrumentation.class);
        // Finishes the instrumentation with result code 0 and an empty results bundle, which ends
        // the running instrumentation.
        instrumentation.finish(0, new Bundle());
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder) {
		super.encodeWithJsonCoder(coder);
	}
	
	// Marks its message with APPLICATION_CLOSED so the receiver can tell a close reply from other
	// results.
	private static class CloseResult extends Result
	{
		CloseResult()
		{
			super(true, "success");
		}
		
		@Override
		public Message getMessage()
		{
	    	Message msg = super.getMessage();
	    	
	        msg.what = RemoteAutomation.APPLICATION_CLOSED;
	        return msg;
		}
	}
}
