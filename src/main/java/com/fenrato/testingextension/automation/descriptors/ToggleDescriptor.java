/*
 * Sets the checked state of a control found by a query, as "android.toggle", through
 * ToggleAutomation.setChecked with the stored boolean. The state comes from the "toggleValue" key
 * or from setChecked. Lookup and unsupported-control errors become failed results.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.ToggleAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.toggle", requiredParams = {"query", "toggleValue"})
public class ToggleDescriptor extends QueryDescriptor{

	private static final String kTOGGLE_VALUE = "toggleValue";
	
	// Target state passed to ToggleAutomation, false unless decoded or set.
	private boolean checked;
	
	public ToggleDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		ToggleAutomation toggleAutomation = mDependencyProvider.getSingleton(ToggleAutomation.class);
		try {
			toggleAutomation.setChecked(query, checked);
			callback.reportResult(Result.SuccessfulResult());
		} catch (ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		} catch (UnsupportedControlException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	public void setChecked(boolean checked) {
		// Assigns only on change, but the field ends equal to the argument either way.
		if (this.checked != checked) {
			this.checked = checked;
		}
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		// A missing key gives false.
		this.checked = decoder.decodeBooleanForKey(kTOGGLE_VALUE, Boolean.FALSE);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		// Boxed to Boolean for encoding, matching the Boolean default used when decoding.
		encoder.encode(kTOGGLE_VALUE, Boolean.valueOf(this.checked));
	}
	
	
}
