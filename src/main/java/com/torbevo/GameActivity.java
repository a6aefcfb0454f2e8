/*
 * Lists the event's games. onCreate looks up the views, registers this activity as the GameModel
 * listener and builds GameCore over the list view. If online, it runs GameAsync, which posts the
 * event ID to the game-list endpoint, saves the raw result as "GameData", parses it and hands it
 * to gameCore. onPostExecute shows either the "no data" text or the list, adding a title,
 * description and score header when there is exactly one game. GameModel callbacks are passed to
 * gameCore; updateQuestionCompleted first marks the matching game complete when
 * GameCore.gameCompleted is set.
 */
package com.torbevo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.GameData;
import com.torbevo.data.GameDataProcessor;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameActivity extends Activity implements GameModel.GameModelInter {

    private GameCore gameCore;

    ListView mListView;
    GameDataProcessor gdp = new GameDataProcessor();
    /**
     * Replaced on the background thread in doInBackground and read on the UI thread afterwards in
     * onPostExecute and the GameModel callbacks.
     */
    private List<GameData> gameList = new ArrayList<GameData>();
    private TextView headerText, gameTitle, gameScore;
    private Button eventHome;
    private TextView textGameDescription;
    private View textGameDescriptionHeader, viewGamedescription;
    private View header_lay;
    TextView mNoDataText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // init() must run before GameCore is built, because GameCore receives mListView, which
        // init() looks up.
        init();
        registerListener();
        gameCore = new GameCore(this, mListView);
        eventHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GridHome.ut_obj.callShowAnimationOutToIn(GameActivity.this);

            }
        });


        GridHome.ut_obj.sendReports(this, "GAME");

        // When offline, no task runs and only a message is shown; the list stays empty, though
        // onResume still calls setAdapter.
        if (GridHome.ut_obj.checkInternetConection(this)) {
            new GameAsync().execute();
        } else {
            Utility.showMessage("Internet Connectivity is not available", this);
        }
    }

    private void registerListener() {
        GameModel.getInstance().setListener(this);
    }

    /**
     * Passes both banner ImageViews and the "game" key to Utility.startBannerShow; any exception
     * is swallowed.
     */
    public void startBannerShow() {
        try {

            ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
            ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
            Utility.startBannerShow(bannerWebView, bannerWebView2, "game",this);

        } catch (Exception e) {
        }


    }



    public void init() {
        mListView = (ListView) findViewById(R.id.question_list);
        mNoDataText = (TextView)findViewById(R.id.no_data_found);
        headerText = (TextView) findViewById(R.id.main_heading);
        headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);
        eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
        eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
        gameTitle = (TextView) findViewById(R.id.game_title);
        gameScore = (TextView) findViewById(R.id.score);
        textGameDescription = (TextView) findViewById(R.id.textGameDescription);
        textGameDescriptionHeader = findViewById(R.id.textGameDescriptionHeader);
        viewGamedescription = findViewById(R.id.viewGamedescription);

        header_lay = findViewById(R.id.header_lay);
        //Apply the app's gradient to the header
        View speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
        Utility.createGradientDrawable(speakerHeaderId);
    }

    @Override
    public void updateScore(String score) {
        gameCore.updateScore(score);
        // The header score is changed only in the single-game layout, the same case in which
        // onPostExecute shows the header.
        if (gameList != null && gameList.size() == 1) {
            gameScore.setText("Total Score \n" + score);
        }
    }

    @Override
    public void updateMark() {
        gameCore.updateMark();
    }

    @Override
    public void finishAllActivity() {
        gameCore.finishAllActivity();
    }


    @Override
    public void updateQuestionCompleted(String gameID, String questionId, String questionResponse) {
        // While the static GameCore.gameCompleted flag is set, every game with this ID is marked
        // "1" and the adapter is refreshed before the question result is passed to gameCore.
        if (GameCore.gameCompleted) {
            for (GameData gData : gameList) {
                if (gData.gameId.equals(gameID)) {
                    gData.gameComplete = "1";
                    gameCore.notifyAdapter();
                }
            }
        }
        gameCore.updateQuestionCompleted(gameID, questionId, questionResponse);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(GameActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and before GameAsync
        // has finished, so the adapter is rebound whenever the screen returns.
        gameCore.setAdapter();
    }



    public class GameAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed in onPostExecute whatever the result.
            Utility.showProgress(GameActivity.this, "Loading Games");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
            String result = GridHome.ut_obj.postData("https://conf.backend.example/conf/v1/main/gamelist.php?format=json", param, GameActivity.this);
            // A null or empty response gives false, which leads to the "no data" view.
            if (result != null && result.length() > 0) {
                Utility.saveInSD(GameActivity.this, "GameData", result);
                gameList = gdp.processData(result);
                if (gameList != null) {
                    // gameCore receives the result of a second parse of the same string rather
                    // than the gameList reference.
                    gameCore.setData(gdp.processData(result));
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Utility.dismissDialog();
            // A false result hides the list and shows the "no data found" text instead.
            if (!result) {
                mListView.setVisibility(View.GONE);
                mNoDataText.setVisibility(View.VISIBLE);
            } else {
                if(gameList!=null) {
                    // A single game gets the header in the event color, with its total score,
                    // title and description. Color.parseColor throws IllegalArgumentException if
                    // GridHome.event_color is not a valid color string.
                    if (gameList.size() == 1) {
                        header_lay.setVisibility(View.VISIBLE);
                        header_lay.setBackgroundColor(Color.parseColor(GridHome.event_color));
                        textGameDescription.setVisibility(View.VISIBLE);
                        viewGamedescription.setVisibility(View.VISIBLE);
                        textGameDescriptionHeader.setVisibility(View.VISIBLE);
                        gameScore.setText("Total Score \n" + gameList.get(0).totalScore);
                        gameTitle.setText(gameList.get(0).title);
                        textGameDescription.setText(gameList.get(0).description);
                    }

                    gameCore.setAdapter();
                }
            }
        }
    }


}
