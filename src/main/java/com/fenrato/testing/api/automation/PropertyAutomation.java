package com.fenrato.testing.api.automation;

import android.view.View;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.query.Query;

/**
 * Reads a control's value by name through reflection, giving fields priority over getter methods;
 * implementations may read the value from the device's live view hierarchy.
 */
public interface PropertyAutomation {
	/**
	 * Returns the value of the property, propertyName, on the control targeted
	 * by query.
	 * 
	 * @param query
	 *            The query to target the control with. May not be
	 *            <code>null</code>.
	 * @param propertyName
	 *            The name of the value to get. May not be empty.
	 * @return The property value. This may be <code>null</code> if the
	 *         property's value is <code>null</code>.
	 * @throws ControlNotFoundException
	 *             if no control on the device could be found by the given
	 *             query.
	 * @see #getPropertyValue(Query, String, Class)
	 */
	Object getPropertyValue(Query query, String propertyName)
			throws ControlNotFoundException;

	/**
	 * Returns the value of the property, propertyName, on the control targeted
	 * by query.
	 * 
	 * @param query
	 *            The query to target the control with. May not be
	 *            <code>null</code>.
	 * @param propertyName
	 *            The name of the property to get. May not be empty.
	 * @param valueClass
	 *            The class of TValue, the value's type.
	 * @return The property value. This may be <code>null</code> if the
	 *         property's value is <code>null</code>, or it may not be
	 *         <code>null</code> and yet not have a value that is an instance of
	 *         valueClass.
	 * @throws ControlNotFoundException
	 *             if no control on the device could be found by the given
	 *             query.
	 */
	<TValue> TValue getPropertyValue(Query query, String propertyName,
			Class<TValue> valueClass) throws ControlNotFoundException;

	/**
	 * Returns the value of the property, propertyName, on the control view.
	 * 
	 * @param view
	 *            The view to get the property of. May not be <code>null</code>.
	 * @param propertyName
	 *            The name of the property to get. May not be empty.
	 * @param valueClass
	 *            The class of TValue, the value's type.
	 * @return The property value. This may be <code>null</code> if the
	 *         property's value is <code>null</code>, or it may not be
	 *         <code>null</code> and yet not have a value that is an instance of
	 *         valueClass.
	 */
	<TValue> TValue getPropertyValue(View view, String propertyName,
			Class<TValue> valueClass);
}
