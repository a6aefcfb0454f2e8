/*
 * Relays game events (mark, score, question completion, close-all) from one shared instance to
 * each GameModel.GameModelInter listener registered on it. Callers reach the instance through
 * getInstance and register with setListener. Each broadcast method calls the matching callback on
 * the listeners in the order they were added. finishAllActivity also empties the list afterwards.
 */
package com.torbevo;

import java.util.ArrayList;
import java.util.List;

public class GameModel {
	
	/**
	 * Created on the first getInstance call and kept in this static field after that.
	 */
	static GameModel mGameModel;
	private List<GameModelInter> listenere;

	private GameModel(){
		listenere = new ArrayList<GameModel.GameModelInter>();
	}
	
	public static GameModel getInstance(){
		if (mGameModel==null) {
			mGameModel = new GameModel();
		}
		return mGameModel;
	}
	
	public  void setListener(GameModelInter mGameModel){
		// Duplicates are allowed, so a listener added twice receives every event twice.
		listenere.add(mGameModel);
	}
	
	/**
	 * Removes only the first entry equal to the argument, so a listener added twice is still
	 * registered once afterwards.
	 */
	public  void removeListener(GameModelInter mGameModel){
		for (int i = 0; i <listenere.size(); i++) {
			if (listenere.get(i).equals(mGameModel)) {
				listenere.remove(i);
				break;
			}
		}
	}
	
	public void updateMark() {
		// A listener that calls removeListener or setListener from inside a callback changes the
		// list during this for-each loop, which can throw ConcurrentModificationException.
		for (GameModelInter mGameModelInter : listenere) {
			mGameModelInter.updateMark();
		}
	}
	
	public void updateScore(String score){
		for (GameModelInter mGameModelInter : listenere) {
			mGameModelInter.updateScore(score);
		}
		
	}
	
	public void finishAllActivity(){
		for (GameModelInter mGameModelInter : listenere) {
			mGameModelInter.finishAllActivity();
		}
		listenere.clear();
	}
	
	public void updateQuestionComplete(String gameID,String questionId,String questionResponse){
		for (GameModelInter mGameModelInter : listenere) {
			mGameModelInter.updateQuestionCompleted(gameID, questionId,questionResponse);
		}
	}
	
	
	public interface GameModelInter{
		public void updateMark();
		public void updateScore(String score);
		public void finishAllActivity();
		public void updateQuestionCompleted(String gameID,String questionId,String questionResponse);
	}
	
	
}
