package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * Text entry on EditText controls; SearchView targets are unwrapped to their inner editor.
 */
public interface TextAutomation {

    /**
     * Types the provided text when the control targeted by query has focus. Either via
     * the software keyboard or hardware keyboard if available. If the query's result is a
     * wrapping view that is assignable to EditText then the inner most EditText is used.
     * SearchView's internal search EditText will be unwrapped.<br>
     *
     * <b>NOTICE:</b> Do <b>NOT</b> call this method from the UI thread; doing so may result in
     * an application not responding (ANR) error.
     *
     * @param query The query that identifies the target control. Cannot be null and must
     *              resolve to a single control. If it resolves to more than one control, the
     *              first control identified by the query will be used.
     * @param text The text to type into the control. Cannot be null or empty.
     * @throws com.fenrato.testing.api.ControlNotFoundException if no Control on the device could
     * be found that matches the given query
     *
     * @see #softwareTypeText(Query, CharSequence)
     */
    public void hardwareTypeText(Query query, CharSequence text) throws ControlNotFoundException;
	
	/**
	 * Types the provided text when the control targeted by query has focus. Either via
	 * the software keyboard or hardware keyboard if available. If the query's result is a
	 * wrapping view that is assignable to EditText then the inner most EditText is used.
	 * SearchView's internal search EditText will be unwrapped.<br>
	 * 
	 * <b>NOTICE:</b> Do <b>NOT</b> call this method from the UI thread; doing so may result in
	 * an application not responding (ANR) error.
	 * 
	 * <p>
	 * The text is sent to the input method connection that is created for the query target
	 * view.
	 * </p>
	 * 
	 * @param query The query that identifies the target control. Cannot be null and must
	 *              resolve to a single control. If it resolves to more than one control, the
	 *              first control identified by the query will be used.
	 * @param text The text to type into the control. Cannot be null or empty.
	 * @throws com.fenrato.testing.api.ControlNotFoundException if no Control on the device could
	 * be found that matches the given query
	 * @throws com.fenrato.testing.api.UnsupportedControlException if the control targeted by the
	 * query does not support Text Editing.
	 *
     * @see #hardwareTypeText(Query, CharSequence)
	 */
    public void softwareTypeText(Query query, CharSequence text) throws ControlNotFoundException, UnsupportedControlException;

    /**
     * Sets the text on the control targeted by query when the control has focus. If the query's
     * result is a wrapping view that is assignable to EditText then the inner most
     * EditText is used. SearchView's internal search EditText will be unwrapped.
     *
     * <b>NOTICE:</b> Do <b>NOT</b> call this method from the UI thread; doing so may result in
     * an application not responding (ANR) error.
     *
     * @param query The query that identifies the target control. Cannot be null and must resolve
     *              to a single control. If it resolves to more than one control, the first control
     *              identified by the query will be used.
     * @param text The text to type into the control. Cannot be <code>null</code> or empty. If
     *             empty the text will be cleared from the EditText
     * @throws com.fenrato.testing.api.ControlNotFoundException if no Control on the device could
     * be found that matches the given query
     */
	public void setText(Query query, CharSequence text) throws ControlNotFoundException, UnsupportedControlException;
	
	
	/**
	 * Sends shortcut-based keyevents through the software keyboard to a control. Useful 
	 * for sending keys such as KEYCODE_DEL and arrow keys to the target view.
	 * 
	 * @param query A query for the control to receive the key press. Cannot be <code>null</code>
	 *              and must resolve to exactly one control, the first object identified by the query 
	 *              will be used.
	 * @param key A keycode from the {@link android.view.KeyEvent} class. Must be a valid key
	 *            for the given control.
	 * @throws com.fenrato.testing.api.ControlNotFoundException if the arguments do not resolve
	 *         to a valid control.
	 * @throws com.fenrato.testing.api.UnsupportedControlException if the given control does not
	 *         support key presses.
	 */
	public void softwarePressKey(Query query, int key) throws ControlNotFoundException, UnsupportedControlException;
	
	
}
