/*
 * Builds a string from the Activity's class name followed by the class names of the fragments in
 * its fragment manager's private mActive field, which is read by reflection. The string is hashed
 * with String.hashCode, and the hash is returned as a hex string. Support FragmentActivity
 * instances use the support manager; every other Activity uses the framework manager, or the class
 * name alone before Honeycomb. mActive may hold a SparseArray or a List, and both are handled. Any
 * reflection failure makes the hash 0, which comes out as "0".
 */
package com.fenrato.testing.api;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates a hash code based on the classes of all Fragments part of the main activity.
 *
 * The hash can be used as an identifier of the current UI state of the application.
 */
class NavHashGeneratorImpl implements NavHashGenerator {

    private static final String TAG = "NavHashGenerator";
    private static final String LOG_FRAGMENT_INCLUDED = "Fragment %s included in the navHash";

    /**
     * Computes a navHash based on the current state of the UI.
     * @return The navHash as a hex string
     */
    @Override
    public String generate(android.app.Activity activity) {
        Log.d(TAG, "Generating navHash...");
        int navHashCode = 0;

        // The class check runs first, and the instanceof test against FragmentActivity is
        // evaluated only when that class can be loaded.
        if (fragmentActivityClassLoaded() && activity instanceof FragmentActivity) {
            navHashCode = generateFromFragmentActivity((FragmentActivity) activity);
        } else {
            navHashCode = generateFromActivity(activity);
        }

        // toHexString prints the int as unsigned. For example, 0 gives "0" and -1 gives
        // "ffffffff".
        String navHash = Integer.toHexString(navHashCode);
        Log.d(TAG, String.format("navHash %s", navHash));
        return navHash;
    }

    private static boolean fragmentActivityClassLoaded() {
        boolean loaded = false;
        try {
            // Any Exception from loading the class counts as "not loaded".
            Class.forName("androidx.fragment.app.FragmentActivity");
            loaded = true;
        } catch (Exception ignored) {
        }
        return loaded;
    }

    private static int generateFromActivity(android.app.Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            FragmentManager manager = activity.getFragmentManager();
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(activity.getClass().getName());
                // getDeclaredField looks only at the manager's exact runtime class, not its
                // superclasses. If mActive is not declared there, NoSuchFieldException leads to
                // the catch and a hash of 0.
                java.lang.reflect.Field fActive = manager.getClass().getDeclaredField("mActive");
                fActive.setAccessible(true);
                Object fragmentsObject = fActive.get(manager);
                // Newer platform versions keep the active fragments in a SparseArray, not a List.
                if (fragmentsObject instanceof SparseArray) {
                    // The SparseArray values are copied into a List in index order, so the loop
                    // below handles both storage forms.
                    SparseArray<?> fragmentsSparseArray = (SparseArray<?>) fragmentsObject;
                    List<Object> fragmentsList = new ArrayList<Object>();
                    for (int i = 0; i < fragmentsSparseArray.size(); i++) {
                        fragmentsList.add(fragmentsSparseArray.valueAt(i));
                    }
                    fragmentsObject = fragmentsList;
                }
                @SuppressWarnings("unchecked") 
                List<Fragment> listFragments = (List<Fragment>) fragmentsObject;
                if (listFragments != null) {
                    for (int i = 0; i < listFragments.size(); i++) {
                    Object element = listFragments.get(i);
                    // Each element is type-checked, so null slots and non-Fragment entries are
                    // skipped.
                    if (element instanceof Fragment) {
                        Log.d(TAG, String.format(LOG_FRAGMENT_INCLUDED, element.toString()));
                        // Only class names are appended, with no separator. The same fragment
                        // classes in the same order give the same hash, whatever their instances
                        // or arguments.
                        stringBuilder.append(element.getClass().getName());
                    }
                }

                }
                // An Activity with no fragments hashes to its class name alone, which matches the
                // pre-Honeycomb fallback value.
                return stringBuilder.toString().hashCode();
            } catch (Exception e) {
                Log.e(TAG, "Unable to generate NavHash.", e);
                // Any failure collapses to 0, so every failing screen shares the navHash "0".
                return 0;
            }
        }

        //fallback for API levels without android.app.FragmentManager
        return activity.getClass().getName().hashCode();
    }

    /**
     * FragmentActivity version of {@link #generateFromActivity}
     */
    private static int generateFromFragmentActivity(FragmentActivity activity) {
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getClass().getName());
            // The same exact-class rule as the framework path: if the support manager's runtime
            // class does not declare mActive, the result is 0.
            java.lang.reflect.Field fActive = manager.getClass().getDeclaredField("mActive");
            fActive.setAccessible(true);
            Object fragmentsListObject = fActive.get(manager);
            // This path checks the same two storage forms as the framework path, but without
            // copying the SparseArray into a list.
            if(fragmentsListObject instanceof SparseArray) {
                @SuppressWarnings("unchecked") 
                SparseArray<androidx.fragment.app.Fragment> listFragmentsSparseArray = (SparseArray<androidx.fragment.app.Fragment>)fragmentsListObject;
                if(listFragmentsSparseArray != null) {
                    for (int i = 0; i < listFragmentsSparseArray.size(); i++) {
                        Object element = listFragmentsSparseArray.valueAt(i);
                        if (element instanceof androidx.fragment.app.Fragment) {
                            Log.d(TAG, String.format(LOG_FRAGMENT_INCLUDED, element.toString()));
                            stringBuilder.append(element.getClass().getName());
                        }
                    }
                }
            }
            else {
                @SuppressWarnings("unchecked") 
                List<androidx.fragment.app.Fragment> listFragmentsList = (List<androidx.fragment.app.Fragment>)fragmentsListObject;
                // A null mActive leaves only the Activity class name in the string.
                if(listFragmentsList != null) {
                    for (int i = 0; i < listFragmentsList.size(); i++) {
                        Object element = listFragmentsList.get(i);
                        if (element instanceof androidx.fragment.app.Fragment) {
                            Log.d(TAG, String.format(LOG_FRAGMENT_INCLUDED, element.toString()));
                            stringBuilder.append(element.getClass().getName());
                        }
                    }
                }
            }

            return stringBuilder.toString().hashCode();
        } catch (Exception e) {
            Log.e(TAG, "Unable to generate NavHash.", e);
            // Any failure collapses to 0, so every failing screen shares the navHash "0".
            return 0;
        }
    }
}
