/*
 * Installs wrapping touch listeners on every view of an activity's window, keeping any touch
 * listener the app had already set so it still runs. StartWatching takes the window's decor view,
 * and SubscribeView walks it recursively, finding the existing listener through reflection on
 * private View fields. ListViews also get their item click listener wrapped the same way.
 * Instances come from getInstance, which creates one shared object lazily.
 */
package com.fenrato.testingextension;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Field;

public class ViewWatcher implements Watcher {

	private static ViewWatcher sInstance;
	MobileTestingInstrumentation mInstrumentation = null;
	
	protected ViewWatcher(){}
	
	public static ViewWatcher getInstance(){
		if(sInstance == null){
			sInstance = new ViewWatcher();
		}	
		return sInstance;
	}
	
	@Override
	public void Initialize(MobileTestingInstrumentation instr){
		// Only the first instrumentation is kept; later calls leave it unchanged.
		if(mInstrumentation != null){
			//already initialized
			return;
		}
		mInstrumentation = instr;
	}
	
	Activity mActivity = null;
	
	public boolean SubscribeView(View view){
		Class<? extends View> viewClazz = view.getClass();
		// Starts as a wrapper with no delegate, used when no existing listener is found.
		ViewWatcherTouchListener listener = new ViewWatcherTouchListener();
		while(viewClazz != null){
			// Looks up the private mOnTouchListener field by walking the class hierarchy; newer
			// platform versions keep it in the view's mListenerInfo. The wrapper installed below
			// delegates to it.
			for(Field field : viewClazz.getDeclaredFields()){
				if(field.getName().equals("mOnTouchListener") || field.getName().equals("mListenerInfo")){
					try {
						field.setAccessible(true);
						Object owner = view;
						if(field.getName().equals("mListenerInfo")){
							owner = field.get(view);
							field = owner == null ? null : owner.getClass().getDeclaredField("mOnTouchListener");
						}
						if(field != null){
							field.setAccessible(true);
							// Rebuilt for each matching field found while walking from the view's
							// class up to View, so the last match replaces earlier ones.
							listener = new ViewWatcherTouchListener((View.OnTouchListener)field.get(owner));
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				}
			}
			// Unchecked cast; the loop ends past Object, whose superclass is null.
			viewClazz = (Class<? extends View>) viewClazz.getSuperclass();
		}
		
		if(view instanceof ListView){
			((ListView)view).setOnItemClickListener(new ListViewSelectionListener(getItemClickListener(view)));
		}
		// The new listener returns what the app's listener returns, and false without one.
		view.setOnTouchListener(listener);
		
		// Children are subscribed after their parent, depth first, and SubscribeView returns true
		// in every case.
		if(view instanceof ViewGroup){
			for(int j = 0; j < ((ViewGroup)view).getChildCount(); j++){
				View child = ((ViewGroup)view).getChildAt(j);
				SubscribeView(child);
			}
		}
		return true;
	}
	
	public void StartWatching(Activity activity){
		// Watching a new activity first clears the previous one through StopWatching.
		if(mActivity != null){
			StopWatching();
		}
		mActivity = activity;
		ViewGroup rootView = (ViewGroup)activity.getWindow().getDecorView();
		SubscribeView(rootView);
	}
	
	public void StopWatching(){
		mActivity = null;
	}
	
	class ViewWatcherTouchListener implements View.OnTouchListener{
		private View.OnTouchListener mListener;
		
		public ViewWatcherTouchListener(){
			
		}
		public ViewWatcherTouchListener(View.OnTouchListener listener){
			mListener = listener;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// False without a wrapped listener, so touches are never consumed by the wrapper itself.
			return mListener != null && mListener.onTouch(v, event);
		}
	}
	
	class ListViewSelectionListener implements AdapterView.OnItemClickListener{

		private AdapterView.OnItemClickListener mListener;
		
		public ListViewSelectionListener(){
			
		}
		
		public ListViewSelectionListener(AdapterView.OnItemClickListener listener){
			mListener = listener;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Without a captured listener an item click does nothing more.
			if(mListener != null){
				mListener.onItemClick(parent, v, position, id);
			}
		}
		
	}
	
	/**
	 * Returns the first mOnItemClickListener field found from the view's class upward, or null
	 * when none exists or it cannot be read.
	 */
	public AdapterView.OnItemClickListener getItemClickListener(View view){
		Class<?> viewClazz = view.getClass();
		while(viewClazz != null){
			for(Field field : viewClazz.getDeclaredFields()){
				if(field.getName().equals("mOnItemClickListener")){
					try {
						field.setAccessible(true);
						return (AdapterView.OnItemClickListener)field.get(view);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			viewClazz = viewClazz.getSuperclass();
		}
		return null;
	}
}
