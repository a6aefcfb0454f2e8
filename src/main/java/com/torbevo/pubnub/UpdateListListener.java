/*
 * Holds at most one chat-list update listener in a lazily created process-wide instance. Adding a
 * listener replaces the previous one, and removal clears it only when the same instance is passed.
 * updateList forwards the call to the current listener.
 */
package com.torbevo.pubnub;

public class UpdateListListener {

	private static UpdateListListener instance;
	private UpdateChatListInterface updateInterface;
	
	private UpdateListListener(){
		
	}
	
	public static UpdateListListener getInstance(){
		if(instance == null){
			instance = new UpdateListListener();
		}
		return instance;
	}
	
	public void addListener(UpdateChatListInterface updateInterface){
		this.updateInterface = updateInterface;
		
	}
	
	/**
	 * Removes the listener only if it is still the one added.
	 */
	public void removeListener(UpdateChatListInterface updateInterface){
		if(this.updateInterface == updateInterface){
			this.updateInterface = null;
		}
	}

	public boolean isListenerAdded(){
		return (updateInterface!=null);
	}
	
	public void updateList(){
		// This throws NullPointerException when no listener is set, which callers can avoid by
		// checking isListenerAdded first.
		updateInterface.updateList();
	}
	
	public interface UpdateChatListInterface{
		public void updateList();
	}
}
