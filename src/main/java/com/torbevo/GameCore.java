/*
 * Drives a ListView of checkable rows in one of two modes: the questions of a single game, or a
 * list of games that can also serve the leaderboard. Callers supply data through setData, pick the
 * mode with setGameSingle or setForLeaderBoard, and then call setAdapter. The shared itemClick
 * listener reads the same mode flags and the current gData to decide whether to show a score
 * message or to start QuestionDetail, GameDetail or LeaderboardActivity. Checked rows mirror the
 * "1" completion flags on questions and games. updateQuestionCompleted followed by
 * checkGameFinished marks the game complete once every question is.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.GameData;
import com.torbevo.data.Question;
import com.torbevo.data.Utility;
import com.torbevo.leaderboard.LeaderboardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared list logic for games: shows either the questions of a single game or
 * the list of games, and opens the matching detail screen on click.
 */
public class GameCore implements Serializable{

    /**
     * Used as a Context for views and intents, and cast to Activity in finishAllActivity and in
     * the dialog's OK handler, so it must be an Activity.
     */
    private Context context;
    /**
     * setData(List) appends to this list and nothing here clears it, so a second call adds its
     * games after the first batch.
     */
    private List<GameData> gameList = new ArrayList<>();
    /**
     * The game whose questions are listed in single mode; in list mode it becomes the last game
     * opened from the list.
     */
    private GameData gData;
    private ListView mlistView;
    private ArrayAdapter mAdapter;
    /**
     * Index of the last question opened, starting at 0, so a repeat tap on the same row can be
     * told apart from a tap on another row.
     */
    private int oldPos;
    /**
     * Reset to 0 when a different question is tapped. A repeat tap opens the question only while
     * this is at most 5, and at exactly 5 it also marks the question complete.
     */
    private int counter;
    private TextView gameScore;
    /**
     * Selects which adapter setAdapter builds and which branch itemClick takes. setData(List)
     * derives it from the list size, and setGameSingle overrides it.
     */
    private boolean isGameSingle = false;

    private Handler handler;
    /**
     * Static, so every GameCore instance shares it; checkGameFinished sets it true only when every
     * question of gData is complete.
     */
    static boolean gameCompleted = false;
    /**
     * When set and not in single mode, taps open LeaderboardActivity and pass rawDAta through
     * unchanged.
     */
    private boolean isForLeaderBoard = false;
    private String rawDAta = "";

    public GameCore(Context context, ListView mListView) {
        this.context = context;
        this.mlistView = mListView;
        // Blocking focus on child views keeps row taps going to the ListView's item click
        // listener.
        mlistView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mlistView.setOnItemClickListener(itemClick);
        // Bound to the main looper so showGameCompleteMsg can raise its dialog even when called
        // from another thread.
        handler = new Handler(Looper.getMainLooper());
        Log.e("GameCore", "Object created");
    }

    /**
     * Single mode is derived from the list size: a list of exactly one game makes that game gData,
     * while any other size, including an empty list, gets a fresh empty GameData. A null list
     * leaves every field unchanged.
     */
    public void setData(List<GameData> games) {

        if(games != null) {
            gameList.addAll(games);
            isGameSingle = gameList.size()==1;
            gData = isGameSingle ? gameList.get(0) : new GameData();
        }
    }

    public void setGameSingle(boolean value)
    {
        isGameSingle = value;
    }

    /**
     * Replaces only gData; gameList and isGameSingle stay as they are, so the caller sets the mode
     * separately.
     */
    public void setData(GameData data) {
        gData = data;
    }

    public void setScoreTxtView(TextView gameScore) {
        this.gameScore = gameScore;
    }

    public void setAdapter(int pos) {
        setAdapterForQuestionLIst(pos);
    }
    /**
     * Builds the adapter for the current mode, so the data and mode must be set before this is
     * called.
     */
    public void setAdapter() {

        if(isGameSingle)
            setAdapterForQuestionLIst(0);
        else
            setAdapterForGameList();
    }

    private void setAdapterForGameList() {
       final int layoutID = isForLeaderBoard ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_checked;
        mAdapter = new ArrayAdapter<GameData>(context,layoutID,
                gameList) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Re-syncs this position's checked state with its game's completion flag each time
                // the row is drawn.
                checkGameCompleted(position);
                CheckedTextView check = null;

                // A new row is inflated only when no recycled view is offered; either way the view
                // is used as a CheckedTextView.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false);
                    check = (CheckedTextView) convertView;
                }

                check = (CheckedTextView) convertView;
                check.setText(gameList.get(position).title);
                check.setTextColor(Color.BLACK);
                return convertView;
            }
        };

        mlistView.setAdapter(mAdapter);
        // Multiple-choice mode lets any number of rows show as checked at once, one for each
        // completed item.
        mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    private void setAdapterForQuestionLIst(int pos) {

        // When gData or its question list is null, no new adapter is built, and the ListView
        // receives whatever mAdapter already held, possibly null.
        if(gData != null && gData.questionsList != null) {
            mAdapter = new ArrayAdapter<Question>(context, android.R.layout.simple_list_item_checked,
                   gData.questionsList) {

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    checkGameCompleted(position);
                    CheckedTextView checkedView = null;

                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false);
                        checkedView = (CheckedTextView) convertView;
                    }

                    checkedView = (CheckedTextView) convertView;
                    checkedView.setTextSize(18);
                    checkedView.setText(gData.questionsList.get(position).question);
                    checkedView.setTextColor(Color.BLACK);
                    return convertView;
                }
            };
        }

        mlistView.setAdapter(mAdapter);
        mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    public void updateMark() {
    }

    /**
     * In single mode the score goes to gData. Otherwise it goes to every game in gameList whose
     * gameId equals gData.gameId, which needs gData to be set; it is set once a game row has been
     * opened. The gameScore view is not updated here.
     */
    public void updateScore(String score) {

        if (isGameSingle) {
            gData.totalScore = score;
        } else {
            for (int i = 0; i < gameList.size(); i++) {

                if (gameList.get(i).gameId.equals(gData.gameId)) {
                    gameList.get(i).totalScore = score;
                }

            }
        }
    }

    public void finishAllActivity() {
        ((Activity)context).finish();
    }

    /**
     * mAdapter stays null until setAdapter has built one, so this skips the refresh in that case.
     */
    public void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles taps in all three modes. In single mode, done questions show a score message and
     * open ones start QuestionDetail; leaderboard mode opens LeaderboardActivity; list mode shows
     * the final score or opens GameDetail.
     */
    AdapterView.OnItemClickListener itemClick =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            checkGameCompleted(position);

            if (isGameSingle) {
                // A question counts as done when its flag is "1" or when it was answered during
                // this session; tapping it then only shows the score.
                if (gData.questionsList.get(position).queComplete.equals("1") || gData.questionsList.get(position).isAnswered) {

                    String headline= "";
                    String scoreLine = "";

                    // The headline reports the whole game once its flag is "1", and otherwise only
                    // the question.
                    if (gData.gameComplete.equals("1")) {
                         headline = "Game Completed Successfully";
                        scoreLine = "Your final score: " + gData.totalScore;

                    } else {
                         headline = "Question Completed Successfully";
                        scoreLine = "Your  score: " + gData.totalScore;
                    }

                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(headline
                            + "\n"+scoreLine);

                    stringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, 38, 0);
                    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, 0);
                    stringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 39, headline.length()+scoreLine.length(), 0);
                    GridHome.ut_obj.showMessage(stringBuilder.toString(), context);


                } else {
                    // Repeat tap on the last opened question. For example, with counter 5 the
                    // question is marked complete and then opened; with counter 6 nothing happens.
                    if (position == oldPos) {
                        mlistView.setItemChecked(position, false);
                        if (counter <= 5) {
                            if (counter == 5) {
                                mlistView.setItemChecked(position, true);
                                gData.questionsList.get(position).queComplete = "1";
                            }
                            Intent intent = new Intent(context, QuestionDetail.class);
                            intent.putExtra("question", gData.questionsList.get(position));
                            intent.putExtra("gameData", gData);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                            GridHome.ut_obj.callShowAnimationInToOut(context);
                            oldPos = position;

                        }
                    } else {
                        // A tap on a different question resets counter, opens that question and
                        // records it as oldPos.
                        counter = 0;
                        Intent intent = new Intent(context, QuestionDetail.class);
                        intent.putExtra("question", gData.questionsList.get(position));
                        intent.putExtra("gameData", gData);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        GridHome.ut_obj.callShowAnimationInToOut(context);
                        oldPos = position;
                    }
                }
            } else if (isForLeaderBoard) {
                // LeaderboardActivity receives the raw data string, isForGame false and the tapped
                // position.
                Bundle bundle = new Bundle();
                bundle.putString("data",rawDAta);
                bundle.putBoolean("isForGame",false);
                bundle.putInt("pos",position);
                Intent intent = new Intent(context,LeaderboardActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {
                if (gameList != null && gameList.size() > 0) {
                    if (gameList.get(position).gameComplete.equals("1")) {
                        String headline = "Game Completed Successfully";
                        String scoreLine = "Your final score: " + gameList.get(position).totalScore;

                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(headline
                                + "\n"+scoreLine);

                        stringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, 38, 0);
                        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, 0);
                        stringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 39, headline.length()+scoreLine.length(), 0);
                        GridHome.ut_obj.showMessage(stringBuilder.toString(), context);

                    } else {
                        // Keeps the opened game as gData so that later updateScore calls can find
                        // it by gameId; GameDetail receives it as a Serializable extra.
                        gData = gameList.get(position);
                        Intent intent = new Intent(context, GameDetail.class);
                        intent.putExtra("game_detail", (Serializable) gameList.get(position));
                        context.startActivity(intent);
                        GridHome.ut_obj.callShowAnimationInToOut(context);

                    }
                }
            }

        }

    };



    // Syncs the row's checked state with the completion flag of its question or game.
    private void checkGameCompleted(int postition) {

          // Assumes gData has a question list and that the position is inside it.
          if(isGameSingle){
              if (gData.questionsList.get(postition).queComplete.equals("1")) {
                  mlistView.setItemChecked(postition, true);
              } else {
                  mlistView.setItemChecked(postition, false);
              }
          }else {
              if (gameList != null && gameList.size() > 0) {
                  if (gameList.get(postition).gameComplete.equals("1")) {
                      mlistView.setItemChecked(postition, true);
                  } else {
                      mlistView.setItemChecked(postition, false);
                  }
              }
          }

    }

    /**
     * Counts the questions whose flag is "1". Only when that count equals the list size, for
     * example 3 of 3, is the game flagged "1", gameCompleted set true and the list redrawn. An
     * empty question list gives 0 == 0 and so counts as finished; a null gData does nothing.
     */
    public void checkGameFinished() {

        int counter = 0;
        if (gData != null) {
            for (int i = 0; i < gData.questionsList.size(); i++) {
                if (gData.questionsList.get(i).queComplete.equals("1")) {
                    counter++;
                    // Cleared whenever at least one completed question is found; it is set true
                    // again below only if all questions are complete.
                    gameCompleted = false;
                }
            }

            if (counter == gData.questionsList.size()) {
                gData.gameComplete = "1";
                gameCompleted = true;
                notifyAdapter();
            }
        }

    }

    /**
     * Reads the final score from gData and posts the dialog to the main looper. Pressing OK
     * dismisses the dialog and finishes the hosting Activity.
     */
    public void showGameCompleteMsg() {

        String headline = "Game Completed Successfully";
        String scoreLine = "Your final score: " + gData.totalScore;

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(headline
                + "\n"+scoreLine);

        handler.post(new Runnable() {
            public void run() {
                try {

                    AlertDialog.Builder adialog = new AlertDialog.Builder(context);

                    TextView title = new TextView(context);
                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText(stringBuilder);
                    title.setPadding(0, 5, 0, 5);
                    title.setTypeface(null, Typeface.BOLD);
                    adialog.setView(title);
                    adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    });
                    adialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setForLeaderBoard(boolean data)
    {
        isForLeaderBoard = data;
    }

    public void setRawData(String data)
    {
       rawDAta = data;
    }

   /**
    * Finds the game in gameList by id (the loop variable shadows the gData field, which only gates
    * the search) and then the question by id. It stores the response as the question's completion
    * flag, marks the question answered and redraws the list. The break stops at the first matching
    * question in that game. checkGameFinished runs afterwards whether or not anything matched.
    */
   public void updateQuestionCompleted(String gameID,String questionId,String questionResponse)
    {
        if(gData != null)
        {
            for (GameData gData:gameList) {
                if(gData.gameId.equals(gameID))
                {
                       for(Question qData : gData.questionsList)
                       {
                           if(qData.questionId.equals(questionId))
                           {
                               qData.queComplete = questionResponse;
                               qData.isAnswered = true;
                               notifyAdapter();
                               break;
                           }
                       }
                }
            }
        }
        checkGameFinished();
    }
}
