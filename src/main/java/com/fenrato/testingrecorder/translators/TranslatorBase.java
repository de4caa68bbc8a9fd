/*
 * Base class for the gesture translators. Its default event handlers return false and
 * cleanResources does nothing, so subclasses override only what they need. Shared helpers encode a
 * descriptor into a command object and pass it to the recorder callback, build view queries and
 * nav hashes, search a view's ancestors by type, and read private fields by reflection. initialize
 * must run before any helper, because that is where dependencyProvider and the callback are set.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.NavHashGenerator;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.QueryBuilder;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class TranslatorBase {

    protected DependencyProvider dependencyProvider;
    private ITranslatorCallback callback;

    /**
     * Builds {"cmd": the descriptor class's HandlesCommand value, "params": the JSONCoder output}.
     * Any exception, including one from a descriptor class without that annotation, is logged and
     * nothing is recorded.
     */
    protected void reportDescriptor(Descriptor descriptor, String navHash) {
        // create commandObject
        try {
            JSONObject commandObject = new JSONObject();

            // command
            HandlesCommand handlesCommand = descriptor.getClass().getAnnotation(HandlesCommand.class);
            commandObject.put("cmd", handlesCommand.value());

            // params
            JSONCoder coder = new JSONCoder(dependencyProvider);
            descriptor.encodeWithJsonCoder(coder);
            commandObject.put("params", coder.toJSONObject());

            // call recorder
            if (callback != null) {
                callback.recordDescriptor(commandObject, navHash);
            }
        } catch (Exception ex) {
            Log.i("recorder", "reportDescriptor error: " + ex);
        }
    }

    /**
     * The hash reflects whichever activity is current when this is called, which matters for
     * listeners that fire after the gesture.
     */
    protected String generateNavHash() {
        ActivityWatcher activityWatcher = dependencyProvider.getSingleton(ActivityWatcher.class);
        NavHashGenerator generator = dependencyProvider.getSingleton(NavHashGenerator.class);
        return generator.generate(activityWatcher.getCurrentActivity());
    }

    protected Query buildQueryForView(View view) {
        QueryBuilder builder = dependencyProvider.get(QueryBuilder.class);
        return builder.buildQueryForView(view);
    }

    /**
     * Returns the view itself if it matches, otherwise the nearest matching ancestor. The number
     * of ancestors checked is maxLevels, but at least one, because the do-while body runs before
     * the level test: 0 or 1 checks the parent only, 2 checks parent and grandparent, and 4 checks
     * four levels. The view must have a parent, or getClass is called on null.
     */
    protected <T> T findControlOrParent(View view, Class<T> tClass, int maxLevels) {
        // try to find current control
        if (tClass.isAssignableFrom(view.getClass())) {
            return (T) view;
        }

        // try to find parent
        int currentLevel = 0;
        ViewParent viewParent = view.getParent();
        do {
            if (tClass.isAssignableFrom(viewParent.getClass())) {
                return (T) viewParent;
            }

            currentLevel++;
            viewParent = viewParent.getParent();
        }
        while (viewParent != null && currentLevel < maxLevels);

        return null;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found; any failure is logged and null is returned.
     */
    protected <T> T readPrivateField(Object source, String fieldName) {
        try {
            Field listenerField = source.getClass().getDeclaredField(fieldName);
            listenerField.setAccessible(true);
            return (T) listenerField.get(source);
        } catch (Exception ex) {
            Log.i("recorder", "readPrivateField error " + ex);
        }

        return null;
    }

    /**
     * Both fields are assigned before onInitialized, so subclass hooks can already use them.
     */
    public void initialize(ITranslatorCallback callback, DependencyProvider dependencyProvider) {
        this.callback = callback;
        this.dependencyProvider = dependencyProvider;

        onInitialized();
    }

    protected void onInitialized() {
    }

    public void cleanResources() {
    }

    /**
     * Default handlers do nothing and return false; subclasses override only the events they act
     * on.
     */
    public boolean handleGestureStart(GestureEvent gestureEvent) {
        return false;
    }

    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        return false;
    }

    public boolean handleKeyDown(KeyPressEvent keyPressEvent) {
        return false;
    }

    public boolean handleKeyUp(KeyPressEvent keyPressEvent) {
        return false;
    }
}
