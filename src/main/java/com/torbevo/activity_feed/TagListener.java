/*
 * Lazily created singleton forwarding tags to one static TagInt listener; registering replaces the
 * previous one, and setTag does nothing when none is registered.
 */
package com.torbevo.activity_feed;

public class TagListener {
	
	public interface TagInt{
		public void setTag(TagData tag);
	}
	
	private static TagInt mListener;
	private static TagListener mTagListener;
	
	private TagListener(){
		
	}
	
	public static TagListener getInstance(){
		
		if(mTagListener == null){
			mTagListener = new TagListener();
			
		}
		return mTagListener;
	}
	
	public void registerListener(TagInt listener){
		mListener = listener;
	}
	
	public void setTag(TagData td){
		if(mListener != null){
			mListener.setTag(td);
		}
	}

}
