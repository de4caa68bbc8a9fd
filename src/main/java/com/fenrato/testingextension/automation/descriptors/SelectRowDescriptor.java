/*
 * Selects a row in a control found by a query, as "android.selectRow". The row comes from JSON or
 * setRow. When a group is also present, the grouped form of SelectAutomation.setSelection is used,
 * otherwise the flat form. Lookup, unsupported-control and out-of-range errors each become a
 * failed result rather than escaping.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.SelectAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.selectRow", requiredParams = {"query", "row"})
public class SelectRowDescriptor extends QueryDescriptor {

	private static final String kROW = "row";
	private static final String kGROUP = "group";
	
	private int row;
	// Boxed so null can mean "no group", and null selects by row alone.
	private Integer group;
	
	public SelectRowDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}
	
	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		SelectAutomation selectAutomation = mDependencyProvider.getSingleton(SelectAutomation.class);
		try {
			if (group == null) {
				selectAutomation.setSelection(query, row);
			} else {
				selectAutomation.setSelection(query, group, row);
			}
			callback.reportResult(Result.SuccessfulResult());
		}
		catch(ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
		catch(UnsupportedControlException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
		catch (IndexOutOfBoundsException e) {
			// For out-of-range positions, the exception's own message is replaced by this fixed
			// text.
			callback.reportResult(new Result(false, "Could not find row for specified position"));
		}
	}
	
	public void setRow(int row) {
		this.row = row;
	}
	
	public void setGroup(Integer group) {
		this.group = group;
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		int decodedRow = decoder.decodeIntForKey(kROW, 0);
		Integer decodedGroup = null;
		
		// group is set only when the key is present, so a missing "group" leaves it null and
		// selection stays flat. A missing "row" gives 0.
		if (decoder.hasValueForKey(kGROUP)) {
			decodedGroup = decoder.decodeIntForKey(kGROUP, 0);
		}
		
		this.row = decodedRow;
		this.group = decodedGroup;
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kROW, this.row);
		encoder.encode(kGROUP, this.group);
	}
}
