/*
 * Handles the end-execution command exactly like a close: it inherits CloseDescriptor's
 * application-closed reply and instrumentation shutdown, and its decode and encode only delegate
 * to that class.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;

@HandlesCommand(value = "coreApi.endExecution", requiredParams = {})
public class EndExecutionDescriptor extends CloseDescriptor
{
	public EndExecutionDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder) {
		super.encodeWithJsonCoder(coder);
	}
}
