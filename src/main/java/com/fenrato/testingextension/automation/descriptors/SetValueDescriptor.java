/*
 * Sets a numeric value on a control found by a query, as "android.setValue", by passing the stored
 * float to NumberValueAutomation.setValue. Lookup and unsupported-control errors become failed
 * results carrying the exception message.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.NumberValueAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.setValue", requiredParams = {"query", "value"})
public class SetValueDescriptor extends QueryDescriptor {
	
	private static final String kVALUE = "value";
	
	// Float form of the "value" parameter, filled by initWithJsonCoder or setValue.
	private float value;
	
	public SetValueDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		NumberValueAutomation numberValueAutomation = mDependencyProvider.getSingleton(NumberValueAutomation.class);
		try {
			numberValueAutomation.setValue(query, value);
			callback.reportResult(Result.SuccessfulResult());
		} catch (ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		} catch (UnsupportedControlException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	public void setValue(float theValue) {
		this.value = theValue;
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		// Decoded as a double with no fallback and narrowed to float, so precision beyond float is
		// lost. For example, 16777217 becomes 16777216.
		this.value = (float) decoder.decodeDoubleForKey(kVALUE);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kVALUE, this.value);
	}
	
}
