/*
 * Handles the "coreApi.screenshot" command by reporting success right away. It reads no query and
 * no parameters, and its JSON methods only pass through to Descriptor.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;

@HandlesCommand(value = "coreApi.screenshot", requiredParams = {})
public class ScreenshotDescriptor extends Descriptor {
	
	public ScreenshotDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Descriptor.Callback callback) {
		// Nothing else runs here, and success is reported unconditionally.
		callback.reportResult(Result.SuccessfulResult());
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
	}
}
