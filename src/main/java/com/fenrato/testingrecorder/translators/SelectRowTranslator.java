/*
 * Records row selections in list-like widgets by temporarily replacing their listeners. At gesture
 * start it looks through findControlOrParent from the touched view for an ExpandableListView, else
 * an AbsListView, else an AbsSpinner. It saves that widget's current listener or listeners and
 * installs its own. Each installed listener passes the callback on to the saved listener and
 * reports a SelectRowDescriptor with the row, an optional group, a query built from the adapter
 * view and a newly generated nav hash. cleanResources puts the saved listeners back; it runs at
 * every gesture start and every key down, so at most one widget is hooked at a time.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testingextension.automation.descriptors.SelectRowDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;

public class SelectRowTranslator extends TranslatorBase {
    /**
     * At most one of these three widget fields is non-null between a gesture start and the next
     * cleanup. Each one marks which listeners cleanResources must restore.
     */
    private AbsListView absListView;
    private AbsSpinner absSpinner;
    private ExpandableListView expList;
    private ReflectionUtils reflectionUtils;

    /**
     * The listeners found on the widget when it was hooked. The sniffing listeners call them, and
     * cleanResources restores them and then sets these fields to null.
     */
    private AdapterView.OnItemClickListener originalClicked;
    private AdapterView.OnItemSelectedListener originalSelected;
    private ExpandableListView.OnChildClickListener originalChildClicked;
    private ExpandableListView.OnGroupClickListener originalGroupClicked;

    /**
     * Forwards the click first, then reports the position as the row with no group.
     */
    private AdapterView.OnItemClickListener clickedListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (originalClicked != null) {
                originalClicked.onItemClick(parent, view, position, id);
            }

            SelectRowTranslator.this.reportSelectRowDescriptor(position,
                                                               null,
                                                               buildQueryForView(parent),
                                                                generateNavHash());
        }
    };

    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Forwards to the saved listener before reporting, as the item click listener does.
            if (originalSelected != null) {
                originalSelected.onItemSelected(parent, view, position, id);
            }

            reportSelectRowDescriptor(position, null, buildQueryForView(parent), generateNavHash());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // onNothingSelected only forwards, so clearing a spinner's selection is not recorded.
            if (originalSelected != null) {
                originalSelected.onNothingSelected(parent);
            }
        }
    };

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            if (originalChildClicked != null) {
                originalChildClicked.onChildClick(parent, view, groupPosition, childPosition, id);
            }

            // The child position becomes the row and the group position the group. For example,
            // the third child of the second group is recorded as row 2, group 1.
            reportSelectRowDescriptor(childPosition,
                                      groupPosition,
                                      buildQueryForView(parent),
                                      generateNavHash());

            // The click is never reported as consumed
            return false;
        }
    };

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            // A group header click is recorded as a row with no group. It is reported before
            // forwarding, so it is recorded even when the saved listener consumes the click.
            reportSelectRowDescriptor(groupPosition,
                                      null,
                                      buildQueryForView(parent),
                                      generateNavHash());

            if (originalGroupClicked != null) {
                // The saved listener's result decides whether the click counts as handled, so
                // expanding or collapsing the group behaves as it would without the hook.
                return originalGroupClicked.onGroupClick(parent, view, groupPosition, id);
            }

            return false;
        }
    };

    public SelectRowTranslator(ReflectionUtils reflectionUtils) {
        this.reflectionUtils = reflectionUtils;
    }

    @Override
    public boolean handleGestureStart(GestureEvent event) {
        // We need to clean the current list views and spinner so that
        // they can be set in handle start event
        cleanResources();

        // ExpandableListView is tried first because it is itself an AbsListView. Checking
        // AbsListView first would hook the item click listener instead of the child and group
        // listeners.
        ExpandableListView expListView = findControlOrParent(event.view, ExpandableListView.class, 2);
        if (expListView != null) {
            expList = expListView;
            // ExpandableListView has no getters for its child and group listeners, so their
            // private fields are read by reflection. If a read fails, the saved value is null and
            // cleanup later installs no listener.
            originalChildClicked = getFieldValue(expListView, "mOnChildClickListener");
            expListView.setOnChildClickListener(childClickListener);
            originalGroupClicked = getFieldValue(expListView, "mOnGroupClickListener");
            expListView.setOnGroupClickListener(groupClickListener);
            return true;
        }


        AbsListView tempAbsListView = findControlOrParent(event.view, AbsListView.class, 1);
        if (tempAbsListView != null) {
            absListView = tempAbsListView;
            // AbsListView exposes its current listener through the public getter, so no reflection
            // is needed here.
            originalClicked = absListView.getOnItemClickListener();
            absListView.setOnItemClickListener(clickedListener);
            return true;
        }

        AbsSpinner tempAbsSpinner = findControlOrParent(event.view, AbsSpinner.class, 1);
        if (tempAbsSpinner != null) {
            absSpinner = tempAbsSpinner;

            originalSelected = tempAbsSpinner.getOnItemSelectedListener();
            tempAbsSpinner.setOnItemSelectedListener(selectedListener);
            return true;
        }

        // Returns false when the touched view is not inside any of the three widget types; every
        // widget field is then null after the cleanup above.
        return false;
    }

    @Override
    public void cleanResources() {
        // Each block restores the saved listener before nulling it, handing the widget back as it
        // was found. A null saved listener simply removes the sniffing one.
        if (absListView != null) {
            absListView.setOnItemClickListener(originalClicked);
            originalClicked = null;
            absListView = null;
        }

        if (absSpinner != null) {
            absSpinner.setOnItemSelectedListener(originalSelected);
            originalSelected = null;
            absSpinner = null;
        }

        if (expList != null) {
            expList.setOnChildClickListener(originalChildClicked);
            originalChildClicked = null;
            expList.setOnGroupClickListener(originalGroupClicked);
            originalGroupClicked = null;
            expList = null;
        }
    }

    @Override
    public boolean handleGestureFinish(GestureEvent event) {
        // Nothing is reported here, because rows are reported from the listener callbacks. true
        // only signals that a widget is still hooked from the gesture start.
        return (absListView != null) || (absSpinner != null) || (expList != null);
    }

    /**
     * Key down only cleans up the sniffed views.
     */
    @Override
    public boolean handleKeyDown(KeyPressEvent event) {
        // Unhooks any widget so later selections are not reported through a stale hook. Returning
        // false means this translator does not claim the key.
        cleanResources();
        return false;
    }

    /**
     * group is boxed so that null can mean a plain list row; only the child click listener passes
     * a value.
     */
    private void reportSelectRowDescriptor(int row, Integer group, Query query, String navHash) {
        SelectRowDescriptor d = new SelectRowDescriptor(dependencyProvider);
        d.setJsonQuery(query);
        d.setRow(row);
        d.setGroup(group);
        Log.i("recorder", "SelectRowTranslator row : " + row + " group " + group);
        reportDescriptor(d, navHash);
    }

    /**
     * Any exception from the reflective read, such as a missing field, is swallowed and yields
     * null.
     */
    private <T> T getFieldValue(Object o, String fieldName) {
        T fieldValue = null;

        try {
            fieldValue = reflectionUtils.getDeclaredFieldValue(o, fieldName);
        } catch (Exception e) {
        }

        return fieldValue;
    }
}
