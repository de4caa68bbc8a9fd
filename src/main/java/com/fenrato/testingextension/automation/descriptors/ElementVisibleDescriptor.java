/*
 * Reports through the callback whether a query's view is currently visible, as a successful result
 * with an isVisible flag, or as a failed result carrying the message of any exception.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.elementVisible", requiredParams = { "query" })
public class ElementVisibleDescriptor extends QueryDescriptor
{
    private final static String TAG = "TestStudioExtension";

	public ElementVisibleDescriptor(DependencyProvider dependencyProvider)
	{
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Descriptor.Callback cb)
	{
		performOperation(query, cb);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback cb)
	{			
		try 
		{
			cb.reportResult(Result.SuccessfulResultWithBooleanParam("isVisible", isVisibleView(query)));
		} 
		catch (Exception e) {
			cb.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	private boolean isVisibleView(Query findable)
	{
		View view;

		if (findable != null)
		{
			view = findable.evaluateQuery();

			if (view != null)
			{
			    // The correct way to check if element is visible programmatically is to check if it's in a rectangle
			    // that is shown on the current screen. Taking into consideration all the popups, loading indicators and etc.
			    Rect screenRect = new Rect();
			    Rect windowRect = new Rect();
			    
			    // screenRect gets the window's visible display frame and windowRect gets the
			    // view's visible area in screen coordinates; the view counts as visible only where
			    // the two overlap.
			    view.getWindowVisibleDisplayFrame(screenRect);
			    view.getGlobalVisibleRect(windowRect);

                // Alpha is checked only from API 11, where View.getAlpha exists, so on older
                // versions a transparent view can still be reported as visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    // intersect also shrinks windowRect to the overlap; it is evaluated last, so
                    // it runs only after the visibility and alpha checks pass.
                    return view.getVisibility() == View.VISIBLE &&
                           view.getAlpha() > 0 &&
                           windowRect.intersect(screenRect);
                }
                else{
                    return  view.getVisibility() == View.VISIBLE &&
                            windowRect.intersect(screenRect);
                }
			}
		}

		// A null query, or a query that finds no view, reports not visible.
		return false;
	}

	@Override
	public void initWithJsonCoder(JSONCoder decoder)
	{
		super.initWithJsonCoder(decoder);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder)
	{
		super.encodeWithJsonCoder(coder);
	}
}
