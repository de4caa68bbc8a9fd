/*
 * Reports through the callback whether a query finds a view, as a successful result with an exists
 * flag. Any exception thrown while evaluating becomes a failed result carrying its message.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.elementExists", requiredParams = { "query" })
public class ElementExistsDescriptor extends QueryDescriptor
{
	public ElementExistsDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Descriptor.Callback cb)
	{
		// The callback-only overload runs the same check on the query held by the base class.
		performOperation(query, cb);
	}
	
	@Override
	protected void performOperation(Query query, Descriptor.Callback cb)
	{			
		try 
		{
			cb.reportResult(Result.SuccessfulResultWithBooleanParam("exists", isExisting(query)));
		} 
		catch (Exception e) {
			cb.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	private boolean isExisting(Query findable)
	{
		// A null query counts as not existing rather than as an error; otherwise existence means
		// evaluateQuery returned a view.
		if (findable != null)
		{
			View view = findable.evaluateQuery();

			return view != null;
		}

		return false; 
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
