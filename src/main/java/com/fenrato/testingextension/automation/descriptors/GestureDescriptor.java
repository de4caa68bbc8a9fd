/*
 * Replays a recorded multi-touch gesture on the current activity. initWithJsonCoder decodes a
 * URL-safe Base64 string under the touches key into JSON that holds the recording display size and
 * a gesture array of steps, each with a delay, an action and pointers with x, y and id.
 * encodeWithJsonCoder writes the same structure back. performOperation pauses the shared Recorder,
 * scales every pointer from the recording display to the current one, turns each step into an
 * EventData, dispatches them all to the current decor view, reports the outcome and resumes the
 * Recorder.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent.PointerCoords;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.automation.MotionEventAutomation;
import com.fenrato.testing.api.automation.MotionEventAutomation.EventData;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;
import com.fenrato.testingrecorder.Recorder;
import com.fenrato.testingrecorder.gestures.GestureTouch;
import com.fenrato.testingrecorder.gestures.PointerTouch;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HandlesCommand(value = "android.touches", requiredParams = { "query" })
public class GestureDescriptor extends QueryDescriptor
{
	private final static String kRECORDING_DISPLAY_WIDTH = "recordingDisplayWidth";
	private final static String kRECORDING_DISPLAY_HEIGHT = "recordingDisplayHeight";
	private final static String kPOINTERS = "pointers";
	private final static String kACTION = "action";
	private final static String kGESTURE = "gesture";
	private final static String kTOUCHES = "touches";
	private final static String kDELAY = "delay";

	// Decoded gesture steps in replay order; null after a failed decode.
	private ArrayList<GestureTouch> touches;
	// Size of the display the gesture was recorded on, used as the divisor when scaling
	// coordinates.
	private int recordingDisplayWidth;
	private int recordingDisplayHeight;

	public GestureDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}
	
	@Override
	protected void performOperation(Query query, Descriptor.Callback cb)
	{			
		Recorder recorder = this.mDependencyProvider.getSingleton(Recorder.class);
		recorder.pause();
		
		try 
		{
			MotionEventAutomation motionEventAutomation = this.mDependencyProvider.getSingleton(MotionEventAutomation.class);
			
			ActivityWatcher activityWatcher = mDependencyProvider.getSingleton(ActivityWatcher.class);
			Activity activity = activityWatcher.getCurrentActivity();
			View currentDecorView = activityWatcher.getCurrentActivity().getWindow().getDecorView();

			DisplayMetrics metrics = new DisplayMetrics();
		    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		    // The scales map recorded coordinates onto this display: a recorded width of 720 on a
		    // 1080-pixel-wide display gives scaleX 1.5, so a touch at x 100 is replayed at x 150.
		    // The float cast keeps the fraction.
		    float scaleX = metrics.widthPixels / (float)getRecordingDisplayWidth();
		    float scaleY = metrics.heightPixels / (float)getRecordingDisplayHeight();
			
			// All events share this one timestamp, taken once before the loop, and each carries
			// its own recorded delay.
			long currentTime = SystemClock.uptimeMillis();			
			ArrayList<EventData> eventsList = new ArrayList<EventData>();		
			
            // A null touch list from a failed decode throws here and is reported as a failure by
            // the catch below.
            for (Iterator<GestureTouch> i = getTouches().iterator(); i.hasNext();)
            {
            	GestureTouch gestureTouch = i.next();
            	
            	int pointerCount = gestureTouch.pointerTouches.size();		            	
            	int[] pointerIds = new int[pointerCount];
            	PointerCoords[] pointerCoords = new PointerCoords[pointerCount];
            	
            	for(int j=0; j < pointerCount; j++)
            	{
            		PointerTouch pointerTouch = gestureTouch.pointerTouches.get(j);
            		// Recorded pointer ids are kept, so each finger stays the same pointer across
            		// the steps of the gesture.
            		pointerIds[j] = pointerTouch.pointerId;
            		
            		PointerCoords coords = new PointerCoords();
            		coords.x = pointerTouch.x * scaleX;
            		coords.y = pointerTouch.y * scaleY;
            		// The recording holds no pressure, so every pointer is replayed at full
            		// pressure 1.0.
            		coords.pressure = 1.0f;
            		
            		pointerCoords[j] = coords;
            	}
            	
            	EventData eventData = 
            		new EventData(currentTime, gestureTouch.action, pointerCount, pointerIds, pointerCoords, (int)gestureTouch.delay);
            	
            	eventsList.add(eventData);
            }

            // All steps go out in one dispatchEvents call, in the order they were decoded.
            motionEventAutomation.dispatchEvents(
            	currentDecorView, eventsList.toArray(new EventData[eventsList.size()]) );

			cb.reportResult(new Result(true, "success"));
        } 
        catch (Exception e) 
        {
            cb.reportResult(new Result(false, e.getMessage()));
        }
		
		// Every Exception is caught above, so resume is reached after both the success report and
		// the failure report.
		recorder.resume();
	}
	
	public ArrayList<GestureTouch> getTouches() {
		return touches;
	}

	public void setTouches(ArrayList<GestureTouch> touches) {
		this.touches = touches;
	}
	
	public int getRecordingDisplayHeight() {
		return recordingDisplayHeight;
	}

	public void setRecordingDisplayHeight(int recordingDisplayHeight) {
		this.recordingDisplayHeight = recordingDisplayHeight;
	}
	
	public int getRecordingDisplayWidth() {
		return recordingDisplayWidth;
	}

	public void setRecordingDisplayWidth(int recordingDisplayWidth) {
		this.recordingDisplayWidth = recordingDisplayWidth;
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder)
	{
		super.initWithJsonCoder(decoder);
		
		// The touches value is URL-safe Base64 of the JSON text, decoded with the same flag that
		// encodeWithJsonCoder uses.
		String gesture = new String(Base64.decode(decoder.decodeStringForKey(kTOUCHES), Base64.URL_SAFE));
		
		try 
		{
			JSONObject jsonObject = new JSONObject(gesture);
		
			// getInt and getJSONArray throw JSONException when a key is missing or has the wrong
			// type, which sends the whole decode to the catch.
			recordingDisplayHeight = jsonObject.getInt(kRECORDING_DISPLAY_HEIGHT);
			recordingDisplayWidth = jsonObject.getInt(kRECORDING_DISPLAY_WIDTH); 
		
			touches = new ArrayList<GestureTouch>();
		
            JSONArray jGestureArray = jsonObject.getJSONArray(kGESTURE);

            for(int i=0; i < jGestureArray.length(); i++) 
            {
            	JSONObject gestureObject = (JSONObject)jGestureArray.get(i);
            	
                ArrayList<PointerTouch> pointerTouches = new ArrayList<PointerTouch>();

                JSONArray jPointerArray = gestureObject.getJSONArray(kPOINTERS);
                
                for(int j=0; j < jPointerArray.length(); j++)
                {
                	JSONObject pointerObject = (JSONObject)jPointerArray.get(j);
                	
                	float x = (float)pointerObject.getDouble("x");
                	float y = (float)pointerObject.getDouble("y");
                	int pointerId = pointerObject.getInt("id");
                	pointerTouches.add( new PointerTouch(x, y, pointerId) );
                }
                
                // Each step's pointers keep their JSON order, and the delay and action are read
                // after them.
                int delay = gestureObject.getInt(kDELAY);
                int action = gestureObject.getInt(kACTION);
                
                GestureTouch touch = new GestureTouch(delay, pointerTouches, action);

                touches.add(touch);
            }            
            
		} catch (JSONException e) {
			e.printStackTrace();
			// Partial touches are dropped, so the replay fails instead of sending part of the gesture.
			touches = null;
		}
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder)
	{
		super.encodeWithJsonCoder(coder);
		
		try 
		{
			JSONObject jsonObject = new JSONObject();
			
			JSONArray jGestureArray = new JSONArray();
        
			for (Iterator<GestureTouch> i = touches.iterator(); i.hasNext();)
			{
            	GestureTouch touch = i.next();

                JSONObject eventObject = new JSONObject();
                eventObject.put(kDELAY, touch.delay);
                eventObject.put(kACTION, touch.action);

                JSONArray jPointerArray = new JSONArray();
			
			    for (Iterator<PointerTouch> j = touch.pointerTouches.iterator(); j.hasNext();) 
			    {
			    	PointerTouch pointerTouch = j.next();
				
			    	JSONObject pointerObject = new JSONObject();
			    	pointerObject.put("x", pointerTouch.x);
			    	pointerObject.put("y", pointerTouch.y);
			    	pointerObject.put("id", pointerTouch.pointerId);
				
			    	jPointerArray.put(pointerObject);
			    }
			
			    eventObject.put(kPOINTERS, jPointerArray);
			
			    jGestureArray.put(eventObject);
			}
			
			jsonObject.put(kGESTURE, jGestureArray);
			jsonObject.put(kRECORDING_DISPLAY_HEIGHT, recordingDisplayHeight);
			jsonObject.put(kRECORDING_DISPLAY_WIDTH, recordingDisplayWidth);
			
			// Mirrors initWithJsonCoder: the JSON text is URL-safe Base64 encoded under touches,
			// so a descriptor that is decoded and re-encoded keeps the same gesture.
			coder.encode(kTOUCHES, 
					Base64.encodeToString(jsonObject.toString().getBytes(), Base64.URL_SAFE));
			
		} catch (JSONException e) {
			// A JSONException here leaves touches unwritten, while the base fields have already
			// been encoded.
			e.printStackTrace();
		}	
	}
}
