/*
 * Turns typing into set-text descriptors, each carrying the full current text, a query for the
 * edited view and the nav hash current at that moment. When a gesture finishes, it first checks
 * whether the touched element is the one already being watched and still focused; if so, the
 * existing hook is kept. Otherwise it removes any earlier hook and looks for a SearchView up to
 * four ancestors away (API 11+), whose query listener it replaces with a wrapper that reports and
 * then forwards. Failing that, it attaches a TextWatcher to the touched EditText or its direct
 * parent. cleanResources undoes whichever hook is active.
 */
package com.fenrato.testingrecorder.translators;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import com.fenrato.testingextension.automation.descriptors.SetTextDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;

public class SetTextTranslator extends TranslatorBase {

    private EditText edit;
    /**
     * Written in handleGestureStart and read in handleGestureFinish of the same gesture.
     */
    private boolean onFocus = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Log.i("recorder", "SetTextTranslator text changed : " + charSequence);
            // Each change reports the whole text, not the delta, so typing "abc" produces three
            // descriptors: "a", "ab" and "abc".
            reportSetTextDescriptor(charSequence.toString(), edit);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private SearchView search;
    private SearchView.OnQueryTextListener originalSearchListener;
    private SearchView.OnQueryTextListener searchListener;

    public SetTextTranslator() {
        // The wrapper exists only where SearchView does; every use of it sits behind the same
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    if (originalSearchListener != null) {
                        return originalSearchListener.onQueryTextSubmit(s);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    Log.i("recorder", "SetTextTranslator search query changed : " + s);
                    // Reporting happens before forwarding, so the descriptor is recorded even if
                    // the app's own listener throws.
                    reportSetTextDescriptor(s, search);

                    if (originalSearchListener != null) {
                        return originalSearchListener.onQueryTextChange(s);
                    }
                    return false;
                }
            };
        }
    }

    @Override
    public boolean handleGestureStart(GestureEvent gestureEvent) {
        onFocus = isMonitoredElementOnFocus(gestureEvent.view);
        return false;
    }

    @Override
    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        // While the watched control still has focus, returning before cleanResources keeps the
        // current hook, so further typing is still recorded.
        if (onFocus == true) {
            return true;
        }

        // Releasing the old hook first ensures only one control is hooked at a time and the
        // previous SearchView gets its own listener back.
        cleanResources();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // try to find an active search view and wrap its query listener
            SearchView searchView = findControlOrParent(gestureEvent.view, SearchView.class, 4);
            if (searchView != null) {
                // SearchView has no public getter for its listener, so it is read by reflection;
                // if the read fails this is null and forwarding is skipped.
                originalSearchListener = readPrivateField(searchView, "mOnQueryChangeListener");
                searchView.setOnQueryTextListener(searchListener);
                search = searchView;

                // A SearchView match takes precedence, and no EditText watcher is attached for
                // this gesture.
                return false;
            }
        }

        // With maxLevels 0, the touched view and its direct parent are still checked, because the
        // ancestor loop runs once before testing the level.
        EditText view = findControlOrParent(gestureEvent.view, EditText.class, 0);
        if (view != null) {
            edit = view;
            edit.addTextChangedListener(textWatcher);
            Log.i("recorder", "SetTextTranslator text watcher attached");
        }

        return false;
    }

    @Override
    public void cleanResources() {
        if (edit != null) {
            edit.removeTextChangedListener(textWatcher);
            edit = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (search != null) {
                search.setOnQueryTextListener(originalSearchListener);
                search = null;
                originalSearchListener = null;
            }
        }
    }

    private void reportSetTextDescriptor(String text, View view) {
        SetTextDescriptor descriptor = new SetTextDescriptor(dependencyProvider);
        descriptor.setJsonQuery(buildQueryForView(view));
        descriptor.setText(text);

        reportDescriptor(descriptor, generateNavHash());
    }

    private boolean isMonitoredElementOnFocus(View view) {
        // This is an identity check against the hooked EditText, and it also requires that focus
        // lies inside it.
        if (view == edit && edit != null && edit.findFocus() != null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && search != null) {
            // The touched view counts as monitored when it sits inside the same SearchView
            // instance within four ancestor levels.
            SearchView s = findControlOrParent(view, SearchView.class, 4);
            if (s == search) {
                return true;
            }
        }

        return false;
    }
}
