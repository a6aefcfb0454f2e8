package com.torbevo.pubnub;

/**
 * Fragment life cycle methods
 * 
 * 
 */
public interface FragmentLifecycle {
	/**
	 * Called by the pager when this page is swapped out, before the next page resumes.
	 */
	public void onPauseFragment();

	public void onResumeFragment();

	public void updateData();
}
