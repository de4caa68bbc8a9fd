package com.fenrato.testing.api.automation;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SearchView;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.SystemUtils;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * Resolves queries to an EditText and edits it through setText, the input connection, or synthetic
 * key events.
 */
class TextAutomationImpl implements TextAutomation {

    private static final String TAG = "MobileTestingApi";

    private final DependencyProvider mDependencyProvider;

    TextAutomationImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    /**
     * Sets the text of an editable component by using the {@link EditText#setText(CharSequence)
     * setText} API. If a view with class android.widget.SearchView is the result of query then
     * replacement of the text shall be performed on the internal text container of the 
     * SearchView. If the result of query is not a SearchView or EditText then an 
     * {@link UnsupportedControlException} shall be thrown.
     * @param query The query to retrieve the EditText. Cannot be null and must resolve
     * to exactly one control. If it resolves to more than one control then the first
     * control matched by the filter will be used.
     * @param text The text to replace the control's current text
     * @throws ControlNotFoundException If no view matching the given query could be found
     * or the internal text editor of a SearchView could not be found
     * @throws UnsupportedControlException If the unwrapped target view is not an EditText
     * 
     * @see android.widget.EditText
     */
    @Override
	public void setText(Query query, CharSequence text) throws ControlNotFoundException, UnsupportedControlException {
    	
    	final EditText target = unwrapTarget(query);
    	
    	ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        // When the view has no handler, the text is not set; only a warning is logged and no
        // exception is thrown.
        if (!threadUtils.executingOnUIThread()) {
            Handler targetHandler = target.getHandler();
            if (targetHandler != null) {
            	threadUtils.postSync(targetHandler, new Runnable() {
					@Override
					public void run() {
						target.requestFocus();
						target.setText(text);
					}
            	});
            } else {
                Log.w(TAG, "Unable to set text: EditText's Handler is null");
            }
        } else {
        	target.requestFocus();
        	target.setText(text);
        }    	
    }
    
    private EditText unwrapTarget(Query query) throws ControlNotFoundException,
            UnsupportedControlException {

        View result = query.evaluateQuery();

        if (result == null) {
            throw new ControlNotFoundException("Unable to find control matching "
                    + query.toString(), query);
        }

        // If result is a search view, the internal text editor should
        // be targeted
        ReflectionUtils reflectionUtils = mDependencyProvider.getSingleton(ReflectionUtils.class);
        // Matched by class name through ReflectionUtils before the cast to SearchView.
        if (reflectionUtils.instanceOf(result, "android.widget.SearchView")) {
            result = unwrapSearchView((SearchView) result);
        }

        // On to the target
        if (!(result instanceof EditText)) {
            throw new UnsupportedControlException(
                    "Target control does not support setText: "
                            + query.toString(), query);
        }

        return (EditText) result;
    }

    private View unwrapSearchView(SearchView target) throws ControlNotFoundException {

    	// The SearchView is opened first so that its internal text editor is available to find.
    	deIconifySearchView(target);

        Resources resources = target.getResources();

        // The id is looked up by name because the editor is an internal framework view.
        int searchTextId = resources.getIdentifier("android:id/search_src_text", null, null);
        View searchText = target.findViewById(searchTextId);
        if (searchText == null) {
            throw new ControlNotFoundException(
                    "Unable to find internal text editor for search view", null);
        }

        return searchText;
    }

	/**
	 * Forces an iconified SearchView to open its internal text editor
	 * @param target The SearchView
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void deIconifySearchView(final SearchView target) {
		ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
    	if (target.isIconified()) {
    		if (threadUtils.executingOnUIThread()) {
    			target.setIconified(false);
    		} else {
    			threadUtils.postSync(target.getHandler(), new Runnable() {
					
					@Override
					public void run() {
		    			target.setIconified(false);
					}
				});
    		}
    	}
	}
    
    
    /**
     * Types the given text by selecting the current text of the EditText and
     * committing the new text through the EditText's input connection.
     * @param query The query to retrieve the EditText. Cannot be null and must resolve
     * to exactly one control. If it resolves to more than one control then the first
     * control matched by the filter will be used.
     * @param text The text to be inserted into the EditText. Must be a string
     * of length greater than zero.
     * @throws ControlNotFoundException if no view matching the given query could be found
     * @throws UnsupportedControlException if the result of the query is not an EditText
     * or does not provide an input connection
     * 
     * @see android.widget.EditText
     */
    @Override
    public void softwareTypeText(Query query, CharSequence text)
    		throws ControlNotFoundException, UnsupportedControlException {

    	final EditText target;
    	try {
    		target = unwrapTarget(query);
    	} catch (UnsupportedControlException e) {
    		throw new UnsupportedControlException(
                    "Target control does not support typeText: "
                    + query.toString(), query);
    	}
    	// A new input connection is created for each call, using a blank EditorInfo.
    	final InputConnection c = target.onCreateInputConnection(new EditorInfo());

        if (c == null) {
        	Log.w(TAG, "Target control is not a text editor");
    		throw new UnsupportedControlException(
                    "Target control does not support typeText: "
                    + query.toString(), query);
        }
                
        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        if (threadUtils.executingOnUIThread()) {
            softwareTypeTextInternal(target, c, text);
        } else {
            threadUtils.postSync(target.getHandler(), new Runnable() { public void run() {
                softwareTypeTextInternal(target, c, text);
            }});
        }
    }


    private void softwareTypeTextInternal(EditText target, InputConnection c, CharSequence value) {
    	
        target.requestFocus();
    	
    	Context context = target.getContext();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);

    	
    	// The whole current text is selected, so the commit replaces it instead of inserting at
    	// the cursor.
    	int l = target.getText().length();
		c.setSelection(0, l);
		// A cursor position of 1 puts the cursor just after the committed text.
		c.commitText(value, 1);
	}

	/**
     * Performs a key press action on an EditText by using the {@link InputConnection#sendKeyEvent(KeyEvent) sendKeyEvent} API to invoke
     * actual key codes, e.g KEYCODE_DEL
     * @param query A query for a view that will handle the key event e.g EditText. Cannot be null and must resolve
     * to exactly one control. If it resolves to more than one control then the first
     * control matched by the filter will be used.
     * 
     * @param key must be a valid key code from android.view.KeyEvent
     * 
     * @throws ControlNotFoundException if a control cannot be found that matches the query
     * @throws UnsupportedControlException if the target view does not support keypresses
     * 
     * @see android.view.KeyEvent
     */
    @Override
    public void softwarePressKey(Query query, final int key) throws ControlNotFoundException,
    		UnsupportedControlException {

    	final EditText target;
    	try {
            target = unwrapTarget(query);
        } catch (UnsupportedControlException e) {
            throw new UnsupportedControlException(
                    "Target control does not support keypresses: "
                    + query.toString(), query);
        }

    	final InputConnection c = target.onCreateInputConnection(new EditorInfo());
    	if (c == null) {
            throw new UnsupportedControlException(
                    "Target control does not support keypresses: "
                    + query.toString(), query);
        }

        final int deviceId = getVirtualKeyboardDeviceId();

        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        if (threadUtils.executingOnUIThread()) {
            softwarePressKeyInternal(key, c, deviceId);
        } else {
            threadUtils.postSync(target.getHandler(), new Runnable() { public void run() {
                softwarePressKeyInternal(key, c, deviceId);
            }});
        }
    }
    
    private void softwarePressKeyInternal(int key, InputConnection c, int deviceId) {

        // Enter is additionally flagged as an editor action
        int flags = KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE;
        if (key == KeyEvent.KEYCODE_ENTER) {
            flags |= KeyEvent.FLAG_EDITOR_ACTION;
        }

        long now = SystemClock.uptimeMillis();
        KeyEvent keyDownEvent = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0, 0, deviceId, 0,
                flags);
        
        // The up event shares the down time, so the pair counts as a single key press.
        KeyEvent keyUpEvent = new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, key, 0, 0, deviceId, 0,
                flags);
        
        c.sendKeyEvent(keyDownEvent);
        c.sendKeyEvent(keyUpEvent);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getVirtualKeyboardDeviceId() {
        SystemUtils systemUtils = mDependencyProvider.getSingleton(SystemUtils.class);
        // Before API 11 there is no VIRTUAL_KEYBOARD constant, so device id 0 is used instead.
        return systemUtils.getAPILevel() >= Build.VERSION_CODES.HONEYCOMB
                ? KeyCharacterMap.VIRTUAL_KEYBOARD
                : 0;
    }

	/**
	 * Types the text as a hardware keyboard would: the EditText takes the focus, and the key
	 * events that the virtual keyboard's character map gives for the text go to the focused view.
	 */
	@Override
	public void hardwareTypeText(Query query, CharSequence text) throws ControlNotFoundException {
		final EditText target;
		try {
			target = unwrapTarget(query);
		} catch (UnsupportedControlException e) {
			throw new ControlNotFoundException(
                    "Target control does not support typeText: "
                    + query.toString(), query);
		}
		final KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
				.getEvents(text.toString().toCharArray());

		Runnable typing = new Runnable() { public void run() {
			target.requestFocus();
			for (KeyEvent event : events) {
				target.getRootView().dispatchKeyEvent(event);
			}
		}};
		ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
		if (threadUtils.executingOnUIThread()) {
			typing.run();
		} else {
			threadUtils.postSync(target.getHandler(), typing);
		}
	}

	
}
