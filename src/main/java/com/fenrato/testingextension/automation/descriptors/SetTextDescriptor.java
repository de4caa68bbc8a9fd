/*
 * Enters text into a control found by a query, as "android.setText". A numeric type chooses how
 * the text goes in. Type 1 sets it directly, 2 types it through TextAutomation's software keyboard
 * path, and 3 through its hardware keyboard path. performOperation delegates to the private
 * setText(Query) and turns its exceptions into failed results.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.TextAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.setText", requiredParams = {"query", "text"})
public class SetTextDescriptor extends QueryDescriptor {

	private static final String TAG = "TestStudioExtension";
	
	private static final String kTEXT = "text";
	private static final String kTYPE = "type";
	
	private static final int TYPE_PROGRAMMATIC = 1;
	private static final int TYPE_SOFTWAREKEYBOARD = 2;
	private static final int TYPE_HARDWAREKEYBOARD = 3;
	
	private String text;
	// Stays 1 (programmatic) when the JSON has no "type" key or the object is never decoded.
	private int setTextType = TYPE_PROGRAMMATIC;

	public SetTextDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}
	
	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		try {
			setText(query);
			callback.reportResult(Result.SuccessfulResult());
		} catch (ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		} catch (UnsupportedControlException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	// Dispatches on setTextType. Lookup errors come from TextAutomation, while an unrecognized
	// type is raised here as UnsupportedControlException so performOperation reports it like any
	// unsupported control.
	private void setText(Query query) throws ControlNotFoundException, UnsupportedControlException {
		TextAutomation textAutomation = mDependencyProvider.getSingleton(TextAutomation.class);
		switch(setTextType) {
			case TYPE_PROGRAMMATIC:
				textAutomation.setText(query, text);
				break;
			case TYPE_SOFTWAREKEYBOARD:
				textAutomation.softwareTypeText(query, text);
				break;
			case TYPE_HARDWAREKEYBOARD:
				textAutomation.hardwareTypeText(query, text);
				break;
			default:
				// An unknown type is reported as a failed result.
				Log.w(TAG, "Invalid set text type " + setTextType);
				throw new UnsupportedControlException("Invalid set text type " + setTextType, query);
		}
	}
	
	// Overload that only stores the text to enter. Don't confuse it with setText(Query), which
	// performs the action.
	public void setText(String theText) {
		this.text = theText;
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		this.setTextType = decoder.decodeIntForKey(kTYPE, TYPE_PROGRAMMATIC);
		// A missing "text" key leaves the text null.
		this.text = decoder.decodeStringForKey(kTEXT, null);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kTEXT, this.text);
		encoder.encode(kTYPE, this.setTextType);
	}
}
