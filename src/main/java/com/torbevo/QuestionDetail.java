/*
 * Shows one question of a game and lets the user answer it by scanning a code, then records
 * completion. onCreate builds views in init, fills them in setData from the Question, GameData and
 * position extras, and the scan button opens CaptureActivity for a result carrying the question
 * and game ids. A RESULT_OK marks the question done through the GameModel singleton and shows a
 * confirmation whose Ok closes the screen. The activity is GameModel's listener from onStart to
 * onDestroy, so score updates and finishAllActivity calls from the model reach it during that
 * span.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.torbevo.data.ConstantData;
import com.torbevo.data.GameData;
import com.torbevo.data.Question;
import com.torbevo.data.Utility;

public class QuestionDetail extends Activity implements GameModel.GameModelInter{

	Question qData=null;
	GameData gData=null;
	TextView gameTitle;
	TextView gameScore,scan_Btn,questionTxt;
	/**
	 * One-based display number: the position extra plus one, so position 2 shows as "3. Ques:
	 * ...".
	 */
	int questionNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_question_detail);
		
		// init must run before setData, because setData writes into the TextViews that init looks
		// up.
		init();
		
		startBannerShow();
		
		LinearLayout header_lay=(LinearLayout)findViewById(R.id.header_lay);
		// Color.parseColor throws IllegalArgumentException if event_color is not a colour string
		// it can parse.
		header_lay.setBackgroundColor(Color.parseColor(GridHome.event_color));
		
		setData();
		
		TextView headerText = (TextView)findViewById(R.id.main_heading);
		headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);

		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);

		eventHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(QuestionDetail.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		GridHome.ut_obj.sendReports(QuestionDetail.this, "GAME");
		
	scan_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in= new Intent(QuestionDetail.this,CaptureActivity.class);
				// Relies on setData having filled qData and gData from the launching Intent.
				in.putExtra("question_id",qData.questionId);
				in.putExtra("game_id", gData.gameId);
				in.putExtra("from_game", true);
				// onActivityResult checks only resultCode, so any RESULT_OK result counts as an
				// answer, whatever the request code.
				startActivityForResult(in,100);
				GridHome.ut_obj.callShowAnimationInToOut(QuestionDetail.this);
			}
		});
		
	}
	
	
	public void init(){
		
		View speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
		
		Utility.createGradientDrawable(speakerHeaderId);
		
		scan_Btn=(TextView)findViewById(R.id.scan_Btn);
		scan_Btn.setBackgroundColor(Color.parseColor(GridHome.event_color));
		
		questionTxt=(TextView)findViewById(R.id.question);
		gameTitle=(TextView)findViewById(R.id.game_title);
		gameScore=(TextView)findViewById(R.id.score);
		
	}
	
	public void setData(){
		
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			
			try{
			qData=(Question)getIntent().getSerializableExtra("question");
			gData=(GameData)getIntent().getSerializableExtra("gameData");
			
			// A missing position defaults to 0, which displays as question 1.
			questionNum = getIntent().getIntExtra("position",0);
			questionNum+=1;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// These lines are outside the try, so they use whatever the casts above left in qData
			// and gData.
			questionTxt.setText(questionNum+". Ques: "+qData.question);
			gameTitle.setText(gData.title);
			gameScore.setText("Total Score \n"+gData.totalScore);
			
		}
		
		
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The value "1" marks this question of this game as complete in the model.
			GameModel.getInstance().updateQuestionComplete(gData.gameId,qData.questionId, "1");
			String message="You have successfully answered Question number "+questionNum;
			AlertDialog.Builder adialog = new AlertDialog.Builder(QuestionDetail.this);
			TextView title=new TextView(QuestionDetail.this);
			title.setTextSize(20);
			title.setGravity(Gravity.CENTER);
			title.setText(message);
			title.setPadding(0, 5, 0, 5);
			title.setTypeface(null, Typeface.BOLD);
			adialog.setView(title);
			adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						finish();
						dialog.dismiss();
						
					}
						});adialog.show();	
		}
	}
	
	/**
	 * The positive button is labelled "No" and ends every screen through the model's
	 * finishAllActivity; "Yes" closes only this screen so another card can be chosen.
	 */
	public void scanAnotherCard(String message){
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GameModel.getInstance().finishAllActivity();
			}
		}).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(QuestionDetail.this);
			}
		}).create();
		dialog.show();
	}
	
	
	//Model Methods
	@Override
	public void updateScore(String score) {
		// Model callback; uses the same text format as setData so the label looks unchanged apart
		// from the number.
		gameScore.setText("Total Score \n"+score);

	}


	@Override
	public void updateQuestionCompleted(String gameID, String questionId, String questionResponse) {
		
	}


	@Override
	public void updateMark() {
	       	
	}


	@Override
	public void finishAllActivity() {
		// Called by the model so this screen closes together with the other game screens.
		finish();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		deRegisterListener();
	};
	
	/**
	 * onStart can run several times, after each return from the background, so setListener may be
	 * called again for the same instance before onDestroy removes it.
	 */
	protected void onStart() {
		super.onStart();
		registerListener();
	};
	
	private void registerListener(){
		GameModel.getInstance().setListener(this);
	}
	
	private void deRegisterListener(){
		GameModel.getInstance().removeListener(this);
	}
	
	public void startBannerShow() {
		try {
			// Any exception while setting up the banners is ignored so the question screen still
			// opens.
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);

			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);

			Utility.startBannerShow(bannerWebView, bannerWebView2, "game", this);
		} catch (Exception e) {
		}
	}
	
}
