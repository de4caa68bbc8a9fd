/*
 * Drags a found view using the shared GestureAutomation helper. initWithJsonCoder reads the drag
 * type, start point, optional end point and step count. performOperation converts the start point,
 * and for point drags the end point, from offsets relative to the view's top-left corner into
 * screen coordinates, then runs the drag. encodeWithJsonCoder writes the same four keys back.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.automation.GestureAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.drag", requiredParams = { "query" })
public class DragDescriptor extends QueryDescriptor 
{
	private static final String kFROM_POINT = "fromPoint";
	private static final String kSTEPS = "steps";
	private static final String kTO_POINT = "toPoint";
	private static final String kDRAG_TYPE = "dragType";
	private static int DEFAULT_STEP_COUNT = 3;

	// Stored by ordinal: 0 is DragToPoint, 1 is DragToDisplacement.
	enum DragDescriptorType
	{
		DragToPoint,
		DragToDisplacement
	}
	
	private DragDescriptorType m_dragType;
	private PointF m_fromPoint;
	private PointF m_toPoint;
	private int m_steps;
	
	private final static String TAG = "TestStudioExtension";
    private final static boolean LOCAL_LOGD = true;
    private static void logd(String msg) {
        Log.d(TAG, Thread.currentThread().getId() + ": " + msg);
    }
    
	public DragDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback cb) 
	{
		try
		{
			View view = query.evaluateQuery();
			
			if(view == null)
			{
				logd("Query did not evaluate to a control");
				throw new ControlNotFoundException("Unable to drag control -- could not be found", query);
			}
			
			GestureAutomation automation = mDependencyProvider.getSingleton(GestureAutomation.class); 
			
			PointF center = automation.getCenterOfControl(view);
			PointF topLeft = automation.getTopLeftOfControl(view);
		
			// A negative component picks the view centre; otherwise it is an offset from the
			// top-left. With top-left (100,200), centre (150,250) and fromPoint (-1,10), the start
			// becomes (150,210).
			m_fromPoint = new PointF(m_fromPoint.x < 0 ? center.x : topLeft.x + m_fromPoint.x, m_fromPoint.y < 0 ? center.y : topLeft.y + m_fromPoint.y);
	
			// A negative step count falls back to the default of 3.
			if (m_steps < 0)
			{
				m_steps = DEFAULT_STEP_COUNT;
			}

			if (m_dragType == DragDescriptorType.DragToPoint)
			{
				// Negative end components reuse the start point's coordinate, and other components
				// are top-left offsets, so toPoint (40,-1) with the start above becomes (140,210).
				m_toPoint = new PointF(m_toPoint.x < 0 ? m_fromPoint.x : topLeft.x + m_toPoint.x, m_toPoint.y < 0 ? m_fromPoint.y : topLeft.y + m_toPoint.y);
				
				automation.dragToPoint(view, m_fromPoint, m_toPoint, m_steps);
			}
			else 
			{
				// For displacement drags toPoint is passed as decoded, defaulting to (0,0).
				automation.dragToDisplacement(view, m_fromPoint, m_toPoint, m_steps);
			}
			
			cb.reportResult(Result.SuccessfulResult());
		}
		catch(ControlNotFoundException e)
		{
			cb.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		
		// A missing dragType decodes as 0, DragToPoint; any value other than 0 or 1 makes the
		// array lookup throw.
		m_dragType = DragDescriptorType.values()[decoder.decodeIntForKey(kDRAG_TYPE, 0)];
		m_fromPoint = decoder.decodePointForKey(kFROM_POINT);
		if (decoder.hasValueForKey(kTO_POINT)) {
			m_toPoint = decoder.decodePointForKey(kTO_POINT, new PointF(0,0));
		} else {
			if (m_dragType == DragDescriptorType.DragToDisplacement) {
				m_toPoint = new PointF(0, 0);
			} else {
				// Without toPoint, a point drag ends where it starts and a displacement drag moves
				// by zero.
				m_toPoint = m_fromPoint;
			}
		}
		
		m_steps = decoder.decodeIntForKey(kSTEPS, DEFAULT_STEP_COUNT);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder) {
		super.encodeWithJsonCoder(coder);
		
		coder.encode(kDRAG_TYPE, m_dragType.ordinal());
		coder.encode(kFROM_POINT, m_fromPoint);
		coder.encode(kTO_POINT, m_toPoint);
		coder.encode(kSTEPS, m_steps);
	}
}
