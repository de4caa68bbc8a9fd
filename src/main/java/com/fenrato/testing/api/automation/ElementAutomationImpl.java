/*
 * Turns the current activity's view hierarchy into JSON and finds views again by the identifier
 * that JSON carries. getElements starts at the activity's decor view and builds one JSON node per
 * view recursively. It then wraps the tree with a navigation hash and the list of WebViews met on
 * the way. Each node's identifier is the view's hashCode, which findViewByIdentifier matches in a
 * depth-first search. The static hosts array is shared with the nested formatter, and getElements
 * resets it before each traversal.
 */
package com.fenrato.testing.api.automation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.NavHashGenerator;
import com.fenrato.testing.api.ViewOps;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ElementAutomationImpl implements ElementAutomation{
    private static final String TAG = "TestStudioAPI";
    private final NavHashGenerator navHashGenerator;
    private final DependencyProvider dependencyProvider;
    /**
     * Static, so every instance shares it; each getElements call replaces it before walking the
     * tree.
     */
    private static JSONArray hosts;
    /**
     * Static as well; each constructor overwrites it, and processView uses it to convert field
     * values.
     */
    private static JsonFormatter jsonFormatter;

    ElementAutomationImpl(DependencyProvider provider){
        this.dependencyProvider = provider;
        this.navHashGenerator = provider.getSingleton(NavHashGenerator.class);
        jsonFormatter = provider.getSingleton(JsonFormatter.class);
    }

    @Override
    public JSONObject getElements(){
        try{
            ActivityWatcher activityWatcher = dependencyProvider.getSingleton(ActivityWatcher.class);
            Activity activity = activityWatcher.getCurrentActivity();
            View rootView = activity.getWindow().getDecorView();
            // Has to be created before the traversal, because viewToJson appends every WebView it
            // meets to this array.
            hosts = new JSONArray();
            JSONObject elementTree = viewTreeToJson(rootView);
            JSONArray elements = new JSONArray();
            elements.put(elementTree);
            // The result has the shape {"elements": [tree], "navHash": ..., "hosts": [...]}. Any
            // failure, such as a null activity, is printed and an empty object is returned.
            String navHash = this.navHashGenerator.generate(activity);
            JSONObject result = new JSONObject();
            result.put(JsonFormat.Root.ARR_FIELD_ELEMENTS, elements);
            result.put(JsonFormat.Root.STR_FIELD_NAVHASH, navHash);
            result.put(JsonFormat.Root.STR_FIELD_HOSTS, hosts);
            return result;
        }catch(Exception e){
            e.printStackTrace();
        }

        return new JSONObject();
    }

    @Override
    public View findViewByIdentifier(int identifier) {
        try {
            ActivityWatcher activityWatcher = this.dependencyProvider.getSingleton(ActivityWatcher.class);
            Activity activity = activityWatcher.getCurrentActivity();
            View rootView = activity.getWindow().getDecorView();
            return findViewByIdentifier(rootView, identifier);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getJSONArray returns the array already stored in the node, so put(i, ...) writes child i
     * into the node itself and keeps the view's child order.
     */
    private JSONObject viewTreeToJson(View element) throws JSONException{
        if(element instanceof ViewGroup){
            JSONObject viewGroupJsonObject = JsonFormat.viewToJson(element);
            JSONArray childrenJsonArray = viewGroupJsonObject.getJSONArray(JsonFormat.Element.ARR_FIELD_CHILDREN);
            ViewGroup viewGroup = (ViewGroup) element;
            int childCount = viewGroup.getChildCount();
            for(int i = 0 ; i < childCount; i++){
              JSONObject childJsonObject = viewTreeToJson(viewGroup.getChildAt(i));
              childrenJsonArray.put(i, childJsonObject);
            }
            return viewGroupJsonObject;
        } else {
            return JsonFormat.viewToJson(element);
        }
    }

    /**
     * The view is checked before its children, and the loop stops at the first subtree that yields
     * a match. If two views share a hash code, the one earlier in this order wins.
     */
    private View findViewByIdentifier(View view, int identifier) {
        if (view.hashCode() == identifier) {
            return view;
        }

        View identifiedView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount && identifiedView == null) {
                identifiedView = findViewByIdentifier(viewGroup.getChildAt(i), identifier);
                i++;
            }
        }

        return identifiedView;
    }

    private static class JsonFormat{

        private static class Root{
            public static final String ARR_FIELD_ELEMENTS = "elements";
            public static final String STR_FIELD_NAVHASH = "navHash";
            public static final String STR_FIELD_HOSTS = "hosts";
        }

        private static class Element{
            public static final String STR_FIELD_KEY = "platformKey";
            public static final String STR_FIELD_TYPE = "type";
            public static final String STR_FIELD_TYPE_CHAIN = "typeChain";
            public static final String INT_FIELD_IDENTIFIER = "identifier";
            public static final String ARR_FIELD_CHILDREN = "children";
            public static final String OBJ_FIELD_PROPERTIES = "properties";
        }


        /**
         * A WebView also gets a short entry with its type, identifier and id name in the shared
         * hosts array.
         */
        public static JSONObject viewToJson(View element) throws JSONException {
            JSONObject properties = new JSONObject();
            StringBuilder typeChain = new StringBuilder();
            processView(element, properties, typeChain);
            JSONObject webView = new JSONObject();
            JSONObject json = new JSONObject();
            json.put(Element.STR_FIELD_KEY, "android");
            json.put(Element.STR_FIELD_TYPE, element.getClass().getName());
            json.put(Element.STR_FIELD_TYPE_CHAIN, typeChain.toString());
            json.put(Element.INT_FIELD_IDENTIFIER, element.hashCode());
            json.put(Element.ARR_FIELD_CHILDREN, new JSONArray());
            json.put(Element.OBJ_FIELD_PROPERTIES, properties);
            if(element instanceof WebView){
                webView.put("type", element.getClass().getName());
                webView.put("identifier", element.hashCode());
                webView.put("id", ViewOps.getIdName(element));
                hosts.put(webView);
            }
            return json;
        }

        /**
         * Copies the fields declared along the class chain, from the runtime class up to but
         * excluding java.lang.Object, and records that chain. For example, a FrameLayout gives
         * "android.widget.FrameLayout::android.view.ViewGroup::android.view.View::java.lang.Object".
         */
        public static void processView(View element, JSONObject json, StringBuilder typeChain) throws JSONException {
            Class tclass = element.getClass();
            typeChain.append(tclass.getName());
            while(!tclass.getName().equals("java.lang.Object")){
                Field[] declaredFields = tclass.getDeclaredFields();
                for (Field field : declaredFields) {
                    int modifiers = field.getModifiers();
                    // Only fields that are both static and final are skipped.
                    if (!Modifier.isFinal(modifiers) || !Modifier.isStatic(modifiers)) {
                        try {
                            field.setAccessible(true);
                            Object value = jsonFormatter.primitiveFieldsToJson(field.get(element));
                            // Superclasses are walked after subclasses, so a field name that
                            // appears at several levels keeps the value from the highest class.
                            json.put(field.getName(), value);
                        } catch (IllegalAccessException e) {
                            // An unreadable field is recorded as "-", and a value the JSON library
                            // rejects as "NaN", so one bad field does not stop the walk.
                            json.put(field.getName(), "-");
                            e.printStackTrace();
                        } catch (JSONException e){
                            json.put(field.getName(), "NaN");
                        }
                    }
                }
                tclass = tclass.getSuperclass();
                typeChain.append("::");
                typeChain.append(tclass.getName());
            }
            // Put last, so this id name replaces any field that happened to be named "id".
            json.put("id", ViewOps.getIdName(element));
        }

    }
}
