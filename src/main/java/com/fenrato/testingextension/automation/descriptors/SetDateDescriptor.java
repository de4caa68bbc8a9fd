/*
 * Sets the date on a date control found by a query, as "android.setDate". The date arrives as text
 * under the "date_local" key and is kept as that string. It is parsed only when performOperation
 * runs and is then passed to DateAutomation.setDate. Lookup and unsupported-control errors become
 * failed results.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.DateAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@HandlesCommand(value = "android.setDate", requiredParams = {"query", "date_local"})
public class SetDateDescriptor extends QueryDescriptor{

	private static void logw(String msg, Throwable throwable) {
		Log.w("TestStudioExtension", msg, throwable);
	}
	
	private static final String kDATE_LOCAL = "date_local";
	
	// Raw text, stored unparsed so encodeWithJsonCoder writes back exactly what was decoded or
	// set.
	private String dateString;

	public SetDateDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	// Parses year-month-day, a space, then 24-hour hours:minutes:seconds.milliseconds, using US
	// locale rules so the result does not depend on the device locale. On a ParseException it logs
	// a warning and returns null.
	private Date parseDate(String rawDate) {
		// A new formatter is created per call, since SimpleDateFormat instances are not safe to
		// share across threads.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS", Locale.US);
		try {
			return dateFormatter.parse(rawDate);
		} catch (ParseException e) {
			logw("Error parsing date", e);
		}
		return null;
	}
	
	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		// Text that fails to parse yields null here, and that null is still passed on to setDate.
		Date date = parseDate(dateString);
		
		DateAutomation dateAutomation = mDependencyProvider.getSingleton(DateAutomation.class);
		try {
			dateAutomation.setDate(query, date);
			callback.reportResult(Result.SuccessfulResult());
		} catch (ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		} catch (UnsupportedControlException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	public void setDate(String theDate) {
		this.dateString = theDate;
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		this.dateString = decoder.decodeStringForKey(kDATE_LOCAL, null);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kDATE_LOCAL, this.dateString);
	}
	
}
