/*
 * Passes each recorded gesture or key event to an ordered list of translators until one of them
 * accepts it. Each translator is initialized with a private callback that forwards the descriptors
 * it emits to the callback given through setCallback. Order matters: specific translators such as
 * date, row, value and text come before the general tap and gesture translators, so a specific
 * match is reported instead of a plain tap.
 */
package com.fenrato.testingrecorder;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;
import com.fenrato.testingrecorder.translators.GestureTranslator;
import com.fenrato.testingrecorder.translators.ITranslatorCallback;
import com.fenrato.testingrecorder.translators.PressHardwareKeyTranslator;
import com.fenrato.testingrecorder.translators.SelectRowTranslator;
import com.fenrato.testingrecorder.translators.SetDateTranslator;
import com.fenrato.testingrecorder.translators.SetTextTranslator;
import com.fenrato.testingrecorder.translators.SetValueTranslator;
import com.fenrato.testingrecorder.translators.TapTranslator;
import com.fenrato.testingrecorder.translators.ToggleTranslator;
import com.fenrato.testingrecorder.translators.TranslatorBase;
import com.fenrato.testingrecorder.translators.ZoomTranslator;

import java.util.ArrayList;

import org.json.JSONObject;

class TranslationManagerImpl implements TranslationManager {
    private DependencyProvider dependencyProvider;
    /**
     * Consulted in insertion order by every translate method; the first translator that returns
     * true ends the search.
     */
    private ArrayList<TranslatorBase> translators = new ArrayList<>();
    /**
     * Set by setCallback; descriptors emitted while it is null are dropped by translatorCallback.
     */
    private ITranslatorCallback customCallback;

    /**
     * The order of these calls is the priority order, so inserting a translator before
     * TapTranslator or GestureTranslator decides whether it sees events those would otherwise
     * take.
     */
    public TranslationManagerImpl(DependencyProvider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
        addTranslator(new SetDateTranslator());
        addTranslator(new SelectRowTranslator(dependencyProvider.getSingleton(ReflectionUtils.class)));
        addTranslator(new SetValueTranslator());
        addTranslator(new SetTextTranslator());
        addTranslator(new ZoomTranslator());
        addTranslator(new ToggleTranslator());
        addTranslator(new TapTranslator());
        addTranslator(new GestureTranslator());
        addTranslator(new PressHardwareKeyTranslator());
    }

    private void addTranslator(TranslatorBase translator) {
        // Every translator reports through the internal callback rather than customCallback, so a
        // later setCallback also takes effect for translators created earlier.
        translator.initialize(translatorCallback, dependencyProvider);
        translators.add(translator);
    }

    @Override
    public void setCallback(ITranslatorCallback customCallback) {
        this.customCallback = customCallback;
    }

    @Override
    public void translateStartGestureEvent(GestureEvent event) {
        for (TranslatorBase translator : translators) {
            try {
                // A translator that throws is treated like one that declined: the error is logged
                // and the next translator gets the event.
                if (translator.handleGestureStart(event)) {
                    return;
                }
            } catch (Exception e) {
                Log.i("recorder", "translateStartGestureEvent error " + e);
            }
        }
    }

    @Override
    public void translateFinishGestureEvent(GestureEvent event) {
        for (TranslatorBase translator : translators) {
            try {
                // The same event object that started the gesture arrives here, now holding all its
                // touches and total duration.
                if (translator.handleGestureFinish(event)) {
                    return;
                }
            } catch (Exception e) {
                Log.i("recorder", "translateFinishGestureEvent error " + e);
            }
        }
    }

    @Override
    public void translateKeyDownEvent(KeyPressEvent event) {
        for (TranslatorBase translator : translators) {
            try {
                if (translator.handleKeyDown(event)) {
                    return;
                }
            } catch (Exception e) {
                Log.i("recorder", "translateKeyDownEvent error " + e);
            }
        }
    }

    @Override
    public void translateKeyUpEvent(KeyPressEvent event) {
        for (TranslatorBase translator : translators) {
            try {
                if (translator.handleKeyUp(event)) {
                    return;
                }
            } catch (Exception e) {
                Log.i("recorder", "translateKeyUpEvent error " + e);
            }
        }
    }

    @Override
    public void cleanTranslatorResources() {
        // Unlike the translate methods, this calls every translator, and one failure does not stop
        // the rest.
        for (TranslatorBase translator : translators) {
            try {
                translator.cleanResources();
            } catch (Exception e) {
                Log.i("recorder", "cleanTranslatorResources error " + e);
            }
        }
    }

    /**
     * Created before the constructor body runs, so addTranslator can already hand it to each
     * translator.
     */
    private ITranslatorCallback translatorCallback = new ITranslatorCallback() {

        @Override
        public void recordDescriptor(JSONObject descriptor, String hash) {
            if (customCallback != null) {
                customCallback.recordDescriptor(descriptor, hash);
            }
        }
    };
}
