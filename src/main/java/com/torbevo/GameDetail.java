/*
 * Activity that shows one game's title, description, score and questions, taking the game from the
 * "game_detail" intent extra. onCreate wires the views and a GameCore in single-game mode, then
 * setData fills the static questionList and shows it through MyAdapter. onResume then has GameCore
 * build its own question adapter for the same ListView and check whether the game is finished.
 * Between onStart and onDestroy the activity is registered with GameModel, whose callbacks update
 * the score or pass question completion on to GameCore. GameAsync can instead fetch the game list
 * from the server and show its first game.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.GameData;
import com.torbevo.data.GameDataProcessor;
import com.torbevo.data.Question;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows the questions of one game with its description and score; tapping an
 * open question leads to {@link com.torbevo.QuestionDetail}.
 */
public class GameDetail extends Activity implements GameModel.GameModelInter {

    public static final String TAG = "Game";
    MyAdapter mAdapter;
    /**
     * Static and shared by every instance. setData clears and refills it, so it holds the
     * questions of the most recently loaded game.
     */
    public static List<Question> questionList = new ArrayList<>();
    private ListView mListView;
    private TextView mNoDataText;
    List<String> checkedItems;
    private View speakerHeaderId;
    private LinearLayout header_lay;
    /**
     * Static repeat-tap counter used by MyAdapter; it is reset to 0 in onDestroy and whenever a
     * different question is tapped.
     */
    public static int counter=0;
    private TextView headerText,textGameDescription;
    private TextView scan_Btn,gameTitle,gameScore;
    private Button eventHome;
    private GameData gData = null;
    /**
     * Index of the question last opened from MyAdapter, starting at 0.
     */
    private int oldPos;
    private GameDataProcessor gdp = new GameDataProcessor();
    /**
     * Filled only by GameAsync; showGameCompleteMsg reads its first entry.
     */
    private List<GameData> gameList = new ArrayList<>();
    private GameCore gameCore;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from QuestionDetail, so the list is redrawn
        // from the latest flags. It replaces the adapter that setData installed with GameCore's
        // question adapter.
        gameCore.setAdapter();
        // Runs GameCore's completion check on its gData, not the checkGameFinished defined in this
        // class.
        gameCore.checkGameFinished();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game_detail);

        // init must run first, because setData uses gameCore and the views that init looks up.
        init();
        setBanner();
        setData();
        eventHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    GameDetail.this.finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(GameDetail.this);
            }
        });

    }

    private void registerListener() {
        // Paired with removeListener in onDestroy, so GameModel callbacks reach this activity
        // while it is alive.
        GameModel.getInstance().setListener(this);
    }

    public void setBanner() {
        // Any failure while starting the banner is swallowed so the rest of the screen still
        // loads.
        try {
            ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
            ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
            Utility.startBannerShow(bannerWebView, bannerWebView2, "game", this);
        } catch (Exception e) {

        }
    }

    public void init() {
        mListView = (ListView) findViewById(R.id.question_list);
        mNoDataText = (TextView) findViewById(R.id.no_data_found);
        textGameDescription = (TextView) findViewById(R.id.textGameDescription);
        scan_Btn = (TextView) findViewById(R.id.scan_Btn);
        gameTitle = (TextView)findViewById(R.id.game_title);
        gameScore = (TextView)findViewById(R.id.score);
        headerText = (TextView) findViewById(R.id.main_heading);
        headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);
        eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
        eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);


        speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
        header_lay = (LinearLayout) findViewById(R.id.header_lay);
        // Color.parseColor throws on a string it cannot parse, so GridHome.event_color must hold a
        // valid color.
        header_lay.setBackgroundColor(Color.parseColor(GridHome.event_color));
        Utility.createGradientDrawable(speakerHeaderId);
        GridHome.ut_obj.sendReports(this, "GAME");

        gameCore = new GameCore(this,mListView);
        // Single mode is forced because only setData(GameData) is used later, and that setter does
        // not derive the mode.
        gameCore.setGameSingle(true);
        gameCore.setScoreTxtView(gameScore);

    }

    public void setData() {
        try {
            // Any failure reading the extra, such as missing extras or a wrong type, is swallowed
            // and leaves gData as it was. That is null on the first call, which leads to the
            // no-data text; after a GameAsync fetch it keeps the fetched game.
            gData = (GameData) getIntent().getExtras().get("game_detail");
            gameCore.setData(gData);
            textGameDescription.setText(gData.description);
        } catch (Exception e) {

        }
        if (gData != null) {
            gameTitle.setText(gData.title);
            gameScore.setText("Total Score \n" + gData.totalScore);

            // Cleared first so repeated calls replace the questions instead of adding to them.
            questionList.clear();

            questionList.addAll(gData.questionsList);

            if (questionList.size() > 0) {
                mAdapter = new MyAdapter();
                mListView.setAdapter(mAdapter);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Checks each row whose question is flagged "1" or answered, and clears the check
                // on every other row.
                for (int i = 0; i < questionList.size(); i++) {

                    if (questionList.get(i).queComplete.equals("1") || questionList.get(i).isAnswered) {
                        mListView.setItemChecked(i, true);
                    }else {
                        mListView.setItemChecked(i, false);
                    }
                }

            } else {
                // A game without questions shows the no-data text instead of the list.
                mListView.setVisibility(View.GONE);
                mNoDataText.setVisibility(View.VISIBLE);
            }


        } else {
            mListView.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static counter so the next instance starts with a fresh repeat-tap count.
        counter=0;
        deRegisterListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerListener();
    }

    private void deRegisterListener() {
        GameModel.getInstance().removeListener(this);

    }


    /**
     * GameModel callback: shows the new score and stores it on gData, which must be non-null here.
     */
    @Override
    public void updateScore(String score) {
        gameScore.setText("Total Score \n" + score);
        gData.totalScore = score;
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
        // GameCore searches its own gameList for the game id, not this activity's list.
        gameCore.updateQuestionCompleted(gameID,questionId,questionResponse);

    }

    /**
     * Adapter over the static questionList in which every row is a CheckedTextView carrying its
     * own click listener.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Holds the view bound most recently; it is reassigned on every getView call.
         */
        CheckedTextView check = null;

        @Override
        public int getCount() {

            return questionList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_checked,
                        parent, false);
                check = (CheckedTextView) convertView;
            }

            check = (CheckedTextView) convertView;
            check.setText(questionList.get(position).question);
            check.setMaxLines(4);
            check.setTextColor(Color.BLACK);

            // A question counts as done when its flag is "1" or when it was answered; done rows
            // are checked and set not clickable.
            if(questionList.get(position).queComplete.equals("1") || questionList.get(position).isAnswered) {
                mListView.setItemChecked(position, true);
                check.setClickable(false);
            }else {
                mListView.setItemChecked(position, false);
                check.setClickable(true);
            }

            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (questionList.get(position).queComplete.equals("1") || questionList.get(position).isAnswered) {
                        mListView.setItemChecked(position, true);
                    } else {
                        // Repeat tap on the last opened question. For example, counter 3 opens it
                        // again; counter 5 marks it complete and opens it; counter 6 marks it
                        // complete and checks it without opening.
                        if (position == oldPos) {

                            if (counter <= 5) {
                                if (counter == 5) {
                                    mListView.setItemChecked(position, true);
                                    questionList.get(position).queComplete = "1";
                                }
                                Intent intent = new Intent(GameDetail.this, QuestionDetail.class);
                                intent.putExtra("question", questionList.get(position));
                                intent.putExtra("gameData",gData);
                                intent.putExtra("position", position);
                                startActivity(intent);
                                GridHome.ut_obj.callShowAnimationInToOut(GameDetail.this);
                                oldPos = position;
                            } else {
                                questionList.get(position).queComplete = "1";
                                mListView.setItemChecked(position, true);
                            }
                        } else {
                            // A tap on a different question resets the shared counter, opens the
                            // question and records it as oldPos.
                            counter = 0;
                            Intent intent = new Intent(GameDetail.this, QuestionDetail.class);
                            intent.putExtra("question", questionList.get(position));
                            intent.putExtra("gameData",gData);
                            intent.putExtra("position", position);
                            startActivity(intent);
                            GridHome.ut_obj.callShowAnimationInToOut(GameDetail.this);
                            oldPos = position;
                        }

                    }
                }
            });


            return convertView;
        }
    }

    /**
     * Counts the questions flagged "1", ignoring isAnswered, and shows the completion dialog only
     * when the count equals the list size. An empty list gives 0 == 0 and so counts as finished.
     */
    public void checkGameFinished() {

        Log.i(TAG, "checkGameFinished: ");
        int counter = 0;

        for (int i = 0; i < questionList.size(); i++) {

            if (questionList.get(i).queComplete.equals("1")) {
                Log.i(TAG, "Question: "+i+" completed.");
                counter++;
            }
        }

        if (counter == questionList.size()) {
            showGameCompleteMsg();
        }

    }

    /**
     * Posts the event id to the game list endpoint and shows a progress dialog while the request
     * runs.
     */
    public class GameAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showProgress(GameDetail.this, "Loading Games");
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
            // A null or empty response is treated as a failure.
            String result = GridHome.ut_obj.postData("https://api.example/conf/v1/main/gamelist.php?format=json", param, GameDetail.this);

            if (result != null && result.length() > 0) {
                // The raw response is saved under "GameData" before it is parsed.
                Utility.saveInSD(GameDetail.this,"GameData",result);
                // Replaces the activity's gameList from the background thread; onPostExecute reads
                // it on the UI thread after this method returns.
                gameList = gdp.processData(result);

                if (gameList != null && !gameList.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            Utility.dismissDialog();
            if (result) {
                // Only the first game of the fetched list is shown. An empty list is rejected
                // in doInBackground, so get(0) is safe here.
                gData = gameList.get(0);

                // An already completed game still reaches setData below, so the screen fills
                // behind the dialog.
                if(gData.gameComplete.equals("1"))
                {
                    showGameCompleteMsg();
                }
                setData();
            } else {
                // On failure a "No data available" dialog is shown, and pressing OK finishes the
                // activity.
                final Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    public void run() {
                        try {

                            AlertDialog.Builder adialog = new AlertDialog.Builder(GameDetail.this);

                            TextView title = new TextView(GameDetail.this);
                            title.setTextSize(20);
                            title.setGravity(Gravity.CENTER);
                            title.setText("No data available");
                            title.setPadding(0, 5, 0, 5);
                            title.setTypeface(null, Typeface.BOLD);
                            adialog.setView(title);
                            adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    GameDetail.this.finish();

                                }
                            });
                            adialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * The final score comes from gameList.get(0), so this needs a successful GameAsync fetch. new
     * Handler() binds to the calling thread's looper, so this must run on a thread that has one,
     * such as the UI thread.
     */
    public void showGameCompleteMsg() {

        String headline = "Game Completed Successfully";
        String scoreLine = "Your final score: " + gameList.get(0).totalScore;

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(headline
                + "\n"+scoreLine);

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                try {

                    AlertDialog.Builder adialog = new AlertDialog.Builder(GameDetail.this);

                    TextView title = new TextView(GameDetail.this);
                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText(stringBuilder);
                    title.setPadding(0, 5, 0, 5);
                    title.setTypeface(null, Typeface.BOLD);
                    adialog.setView(title);
                    adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Pressing OK closes the game screen and returns to the previous
                            // screen.
                            GameDetail.this.finish();
                        }
                    });
                    adialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
