/*
 * Checks ctrl.highlightElement, which draws a rectangle for an element in an overlay window and
 * removes it on cancel. The test takes a Button's identifier from the ctrl.getElements tree,
 * highlights by identifier, cancels, then highlights by query. After each highlight the overlay's
 * highlighterRect must equal the button's visible screen rectangle. An unknown identifier must
 * fail with a reason.
 */
package com.fenrato.testing.api.automation;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.fenrato.AgentSession;
import com.fenrato.testing.annotations.AnnotationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HighlightElementTest extends AgentSession {
    @Test
    public void drawsTheRectangleOfAnElementByIdentifierOrQueryAndCancels() throws Exception {
        View button = agent.app().findViewById(android.R.id.button1);
        String identifier = findIdentifier(agent.send("{\"cmd\": \"ctrl.getElements\", \"params\": {}}").json()
                .getJSONObject("params").getJSONArray("elements"), "android.widget.Button");
        assertEquals(100, code(send("ctrl.highlightElement", "{\"identifier\": \"" + identifier + "\"}")));
        assertOverlayFrames(button);

        assertEquals(100, code(send("ctrl.highlightElement", "{\"cancel\": true}")));
        // After cancel no AnnotationView is left among the window manager's root views, so overlay
        // returns null.
        assertNull(onMain(HighlightElementTest::overlay));

        assertEquals(100, code(send("ctrl.highlightElement", "{\"query\": " + query("button1") + "}")));
        assertOverlayFrames(button);

        assertEquals("Unable to find specified element.", reason(send("ctrl.highlightElement", "{\"identifier\": \"12345\"}")));
    }

    /**
     * Depth-first search: an element is tested before its children, and the next sibling only
     * after the whole subtree, so the first match in that order is returned, or null if none
     * matches. Every element needs a children array, even an empty one, or getJSONArray throws.
     */
    private static String findIdentifier(JSONArray elements, String type) throws Exception {
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            if (element.getString("type").equals(type)) {
                return String.valueOf(element.get("identifier"));
            }
            String found = findIdentifier(element.getJSONArray("children"), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View overlay() {
        // The overlay is found among the window manager's root views, read from its private mViews
        // field by reflection.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            if (window instanceof AnnotationView) {
                return window;
            }
        }
        return null;
    }

    /**
     * The rectangle that the overlay draws, which has to be where the element stands on the screen.
     */
    private static void assertOverlayFrames(View element) throws Exception {
        onMain(() -> {
            Rect bounds = new Rect();
            element.getGlobalVisibleRect(bounds);
            // getGlobalVisibleRect fills integer bounds, so they are widened to a RectF to compare
            // with the overlay's stored rectangle.
            assertEquals(new RectF(bounds), ReflectionHelpers.getField(overlay(), "highlighterRect"));
            return null;
        });
    }
}
