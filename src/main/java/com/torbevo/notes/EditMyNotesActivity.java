/*
 * Lets the user edit one note: either a personal note shared with the list screen through
 * MyNotesListActivity.myNote, or a note tied to a session id. The note is stored locally and, when
 * a connection is present, also posted to the server. onCreate reads the mode, session flag and
 * session id from the intent, fills the editor, and wires the save, email, delete and back
 * buttons. Personal notes go through nDao and the thread-based updateNoteToServer and
 * deleteNoteFromServer, whose replies are handled on the UI thread through handler. Session notes
 * go through sDao and saveSessionNoteToServer, with the static ConstantData.MT_MODE choosing
 * between insert and update. Most outcomes end in showMessage, whose Ok button closes the screen.
 */
package com.torbevo.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.api.SessionNotesAPIs.SaveSessionToServer;
import com.torbevo.data.ConstantData;
import com.torbevo.data.SessionNotesData;
import com.torbevo.data.Utility;
import com.torbevo.db.SessionDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below; the shared static MyNotesListActivity.myNote must point
 * at the note being edited whenever the personal edit, save-in-edit or delete paths run.
 */
public class EditMyNotesActivity extends Activity {

    Button btnSave, btnDelete;
    ImageButton btnEmail;
    RuledView notesDesc;
    TextView txtTitle;
    private static final String TAG = "EditMyNotesActivity";
    /**
     * Request body written by deleteNoteFromServer, emailNoteToServer and updateNoteToServer just
     * before each starts its worker thread, which reads it back through this field when it posts.
     */
    JSONObject jo;
    /**
     * Taken from the "sessionid" extra and null when that extra is absent; it is the key for the
     * local session note and is sent as session_id.
     */
    String sessionid;
    /**
     * Mode for personal notes: it starts as create, and each first successful local insert
     * switches it to edit, so a second Save on the same screen updates that row instead of
     * inserting another.
     */
    String mode = ConstantData.MT_CREATE_MODE;
    /**
     * Built when the activity is constructed on the main thread, so runnables posted from worker
     * threads run where views and dialogs may be touched.
     */
    Handler handler = new Handler();
    /**
     * True when opened for a session note; it changes what save, email, back and the Ok button of
     * showMessage do.
     */
    boolean isFromSession = false;
    /**
     * Constructed with the activity as context during field initialisation, before onCreate runs.
     */
    NotesDAO nDao = new NotesDAO(this);
    /**
     * Assigned in onCreate; session-note storage is not available before then.
     */
    SessionDAO sDao;
    String urlOfNoteInSession = "http://conf.example" +
            "/conf/v1/main/sessionNotes.php?format=json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mynote_details);
        sDao = SessionDAO.getInstance(EditMyNotesActivity.this);
        View exhibitorDetailHeaderId = (View) findViewById(R.id.exhibitorDetailColorHeaderId);
        // Both header views get their gradient styling from Utility before the buttons are wired.
        Utility.createGradientDrawable(exhibitorDetailHeaderId);

        View resourcesTitleId = (View) findViewById(R.id.resourcesTitleId);
        Utility.createGradientColor(resourcesTitleId);

        btnSave = findViewById(R.id.btnSave);
        btnEmail = findViewById(R.id.btnEmail);
        btnDelete = findViewById(R.id.btnDelete);
        txtTitle = findViewById(R.id.txtTitle);
        notesDesc = findViewById(R.id.notesDesc);


        Intent intent = getIntent();
        if (intent != null) {
            // Without a mode extra the create default from the field stays in place.
            if (intent.getStringExtra(ConstantData.MT_MODE) != null) {
                mode = intent.getStringExtra(ConstantData.MT_MODE);
            }
            try {
                // getBooleanExtra returns false when the extra is missing, and a failure reading
                // it also leaves a non-session screen.
                isFromSession = intent.getBooleanExtra("fromSession", false);
            } catch (Exception ex1) {
                isFromSession = false;
            }
            try {
                // A failure reading the session id turns the screen into a personal-note screen,
                // not a session one.
                sessionid = intent.getStringExtra("sessionid");
            } catch (Exception ex1) {
                isFromSession = false;
            }
        }

        // The intent may carry no mode, keeping the create default. Only an explicit edit mode loads the
        // shared current note from the list screen.
        if (mode != null && mode.equals(ConstantData.MT_EDIT_MODE)) {
            txtTitle.setText(ConstantData.MN_EDIT_NOTE);
            // Edit mode requires the list screen to have set myNote before starting this activity;
            // an empty stored text leaves the editor blank.
            String noteText = MyNotesListActivity.myNote.getNoteText();
            if (!noteText.equals("")) {
                notesDesc.setText(noteText);
            }


        } else {
            txtTitle.setText(ConstantData.MN_NEW_NOTE);
            // A new note has no stored row yet, so Delete stays disabled.
            btnDelete.setEnabled(false);
            notesDesc.setText("");
        }

        // Reports this view under the name MYNOTES_DETAIL_VIEW.
        GridHome.ut_obj.sendReports(EditMyNotesActivity.this, "MYNOTES_DETAIL_VIEW");

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emailing requires a connection check even though it only hands the text to a
                // mail app.
                if (GridHome.ut_obj.checkInternetConection(EditMyNotesActivity.this)) {

                    if (isFromSession) {
                        // Only the editor text of this temporary note is read by emailNote; the
                        // other constructor values are placeholders.
                        MyNotesData note = new
                                MyNotesData(0, sessionid, notesDesc.getText().toString(), "", "", "", "", "");
                        emailNote(note);

                    } else if (mode.equals(ConstantData.MT_CREATE_MODE)) {
                        // A new personal note must be saved before it can be emailed.
                        GridHome.ut_obj.showMessage("Please save the note before emailing", EditMyNotesActivity.this);
                    } else {
                        // Sends the current editor text, which may differ from the stored note if
                        // it has not been saved.
                        MyNotesData note = new
                                MyNotesData(0, "0", notesDesc.getText().toString(), "0", "", "", "", "");
                        emailNote(note);
                    }

                } else {
                    GridHome.ut_obj.showMessage("Please check the internet connection", EditMyNotesActivity.this);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Only an exactly empty editor is refused; text of spaces alone passes and is
                // saved.
                if (!notesDesc.getText().toString().equals("")) {

                    // Timestamp in the device's default time zone with a 24-hour clock, stored as
                    // the note date of personal notes and deletions.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = new Date();
                    String currentDate = sdfDate.format(now);

                    if (GridHome.ut_obj.checkInternetConection(EditMyNotesActivity.this)) {
                        // Built for every online save but posted only in the session branch;
                        // personal notes send their own body from updateNoteToServer.
                        JSONObject mJObj = new JSONObject();
                        try {
                            mJObj.put("session_id", sessionid);
                            mJObj.put("notes", notesDesc.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isFromSession) {
                            // ConstantData.MT_MODE was set at the end of onCreate from whether a
                            // local session note exists, so it selects insert (operation "0") or
                            // update (operation "1").
                            if (ConstantData.MT_MODE == ConstantData.MT_CREATE_MODE) {

                                try {
                                    mJObj.put("operation", "0");
                                    SessionNotesData mSessionNotesData = new
                                            SessionNotesData();
                                    mSessionNotesData.noteTxt = notesDesc.getText().toString();
                                    mSessionNotesData.type = "session";
                                    mSessionNotesData.noteId = sessionid;
                                    // Sync status "0" here, against "1" offline, because the
                                    // server call follows straight after the local write.
                                    mSessionNotesData.lastOperation = "0";
                                    mSessionNotesData.syncStatus = "0";

                                    // The local row is written before the server call, so it is
                                    // kept even if the post fails.
                                    sDao.insertSessionNotes(mSessionNotesData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else if (ConstantData.MT_MODE == ConstantData.MT_EDIT_MODE) {

                                try {
                                    mJObj.put("operation", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                SessionNotesData mSessionNotesData = new
                                        SessionNotesData();
                                mSessionNotesData.noteTxt = notesDesc.getText().toString();
                                mSessionNotesData.type = "session";
                                mSessionNotesData.noteId = sessionid;
                                mSessionNotesData.lastOperation = "1";
                                mSessionNotesData.syncStatus = "0";
                                sDao.updateSessionNote(mSessionNotesData);

                            }
                            // On success the message closes the screen; on failure only the
                            // progress dialog is dismissed and the editor stays open.
                            saveSessionNoteToServer(mJObj.toString());


                        } else {
                            if (mode.equals(ConstantData.MT_CREATE_MODE)) {
                                // The seventh argument is the operation code sent to the server as
                                // "operation" ("0" create, "1" update, "2" delete) and the last
                                // one is the flag that updateSync sets to "1" when the server call
                                // fails.
                                MyNotesData note = new
                                        MyNotesData(0, "0", notesDesc.getText().toString(), "0", currentDate, "", "0", "0");

                                // myNote is replaced before the insert, so setId stores the new
                                // row id in the shared note the list and later saves read.
                                MyNotesListActivity.myNote = note;
                                long id = nDao.insert(note);
                                MyNotesListActivity.myNote.setId(id);
                                mode = ConstantData.MT_EDIT_MODE;
                                // A negative id from the insert skips the server call, and no
                                // message is shown, so the screen stays open.
                                if (id >= 0) {
                                    updateNoteToServer(id, note);
                                }

                            } else if (mode.equals(ConstantData.MT_EDIT_MODE)) {

                                MyNotesData note;
                                // Note id "0" means the server never assigned one, so an edit
                                // still reaches the server as a create (operation "0"); otherwise
                                // it is sent as operation "1" with the server id.
                                if (MyNotesListActivity.myNote.getNoteId().equals("0")) {
                                    note = new
                                            MyNotesData(MyNotesListActivity.myNote.getId(), "0", notesDesc.getText().toString(), "0", currentDate, "", "0", "0");


                                } else {
                                    note = new
                                            MyNotesData(MyNotesListActivity.myNote.getId(), MyNotesListActivity.myNote.getNoteId(), notesDesc.getText().toString(), "0", currentDate, "", "1", "0");

                                }

                                MyNotesListActivity.myNote = note;
                                // The value nDao.update returns is what updateNoteToServer uses as
                                // the row key for updateNoteId and updateSync.
                                long id = nDao.update(note);
                                updateNoteToServer(id, note);


                            }
                        }

                    } else {
                        if (isFromSession) {

                            // Offline session notes are kept with sync status "1"; GridHome's
                            // sync sends them later. Both branches report the missing network.
                            SessionNotesData mSessionNotesData = new SessionNotesData();
                            mSessionNotesData.noteTxt = notesDesc.getText().toString();
                            mSessionNotesData.type = "session";
                            mSessionNotesData.noteId = sessionid;
                            mSessionNotesData.syncStatus = "1";
                            // The static mode chosen in onCreate decides insert or update here
                            // too; if it is neither, the note is not stored and no message
                            // appears.
                            if (ConstantData.MT_MODE == ConstantData.MT_CREATE_MODE) {
                                mSessionNotesData.lastOperation = "0";
                                sDao.insertSessionNotes(mSessionNotesData);
                                showMessage("Network not available.", EditMyNotesActivity.this);

                            } else if (ConstantData.MT_MODE == ConstantData.MT_EDIT_MODE) {
                                mSessionNotesData.lastOperation = "1";
                                sDao.updateSessionNote(mSessionNotesData);
                                showMessage("Network not available.", EditMyNotesActivity.this);
                            }
                        } else if (mode.equals(ConstantData.MT_CREATE_MODE) && !isFromSession) {
                            // Offline personal notes are stored with flag "1"; no server call is
                            // made, and the message returns to the list.
                            MyNotesData note = new
                                    MyNotesData(0, "0", notesDesc.getText().toString(), "0", currentDate, "", "0", "1");
                            MyNotesListActivity.myNote = note;
                            long id = nDao.insert(note);
                            MyNotesListActivity.myNote.setId(id);
                            // Switching to edit mode keeps the same row from being inserted twice.
                            mode = ConstantData.MT_EDIT_MODE;
                            showMessage("Note saved successfully", EditMyNotesActivity.this);
                        } else if (mode.equals(ConstantData.MT_EDIT_MODE) && !isFromSession) {
                            MyNotesData note;
                            // Same rule as online: a note without a server id keeps operation "0",
                            // a server-known one gets "1", both flagged "1".
                            if (MyNotesListActivity.myNote.getNoteId().equals("0")) {
                                note = new
                                        MyNotesData(MyNotesListActivity.myNote.getId(), "0", notesDesc.getText().toString(), "0", currentDate, "", "0", "1");
                            } else {
                                note = new
                                        MyNotesData(MyNotesListActivity.myNote.getId(), MyNotesListActivity.myNote.getNoteId(), notesDesc.getText().toString(), "0", currentDate, "", "1", "1");

                            }
                            nDao.update(note);
                            MyNotesListActivity.myNote = note;
                            showMessage("Note updated successfully", EditMyNotesActivity.this);
                        } else {
                            // Reached only when mode is neither create nor edit, for example when
                            // a mode extra carries some other value.
                            GridHome.ut_obj.showMessage("Network not available.", EditMyNotesActivity.this);
                        }

                    }
                } else {
                    // Session and personal screens use different wording for the same empty-text
                    // case.
                    if (isFromSession) {
                        GridHome.ut_obj.showMessage("Please enter note.", EditMyNotesActivity.this);
                    } else {
                        GridHome.ut_obj.showMessage("Please add text.", EditMyNotesActivity.this);
                    }
                }

            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    // The prompt is a bold, centred TextView set as the dialog's view rather than
                    // a title or message.
                    AlertDialog.Builder adialog = new AlertDialog.Builder(EditMyNotesActivity.this);
                    TextView title = new TextView(EditMyNotesActivity.this);

                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText("Do you want to delete this note?");
                    title.setPadding(10, 10, 10, 10);
                    title.setTypeface(null, Typeface.BOLD);
                    adialog.setView(title);
                    adialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();


                            // The delete time is written as the note date of the row kept for a
                            // later server delete.
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date now = new Date();
                            String currentDate = sdfDate.format(now);

                            if (GridHome.ut_obj.checkInternetConection(EditMyNotesActivity.this)) {
                                // A note with id "0" never reached the server, so only the local
                                // row is removed and nothing is posted.
                                if (MyNotesListActivity.myNote.getNoteId().equals("0")) {
                                    nDao.deleteNote(MyNotesListActivity.myNote.getId());
                                    showMessage("Note deleted successfully", EditMyNotesActivity.this);
                                } else {
                                    // A server-known note is kept with operation "2" and flag "0"
                                    // until the server replies; deleteNoteFromServer then removes
                                    // the row or sets the flag.
                                    MyNotesData note = new
                                            MyNotesData(MyNotesListActivity.myNote.getId(), MyNotesListActivity.myNote.getNoteId(), MyNotesListActivity.myNote.getNoteText().toString(), MyNotesListActivity.myNote.getNoteType(), currentDate, MyNotesListActivity.myNote.getNoteReminder(), "2", "0");

                                    nDao.update(note);
                                    deleteNoteFromServer(MyNotesListActivity.myNote.getId(), note);
                                }
                            } else {
                                // Offline, a note never sent to the server is simply removed; a
                                // server-known one is kept with operation "2" and flag "1" so a
                                // later sync can send the delete.
                                if (MyNotesListActivity.myNote.getNoteId().equals("0")) {
                                    nDao.deleteNote(MyNotesListActivity.myNote.getId());
                                } else {
                                    MyNotesData note = new
                                            MyNotesData(MyNotesListActivity.myNote.getId(), MyNotesListActivity.myNote.getNoteId(), MyNotesListActivity.myNote.getNoteText().toString(), MyNotesListActivity.myNote.getNoteType(), currentDate, MyNotesListActivity.myNote.getNoteReminder(), "2", "1");
                                    nDao.update(note);
                                }
                                // The offline confirmation is built inline instead of through
                                // showMessage, so its Ok always returns to the list, whatever
                                // isFromSession is.
                                try {
                                    AlertDialog.Builder adialog = new AlertDialog.Builder(EditMyNotesActivity.this);
                                    TextView title = new TextView(EditMyNotesActivity.this);

                                    title.setTextSize(20);
                                    title.setGravity(Gravity.CENTER);
                                    title.setText("Note deleted successfully");
                                    title.setPadding(10, 10, 10, 10);
                                    title.setTypeface(null, Typeface.BOLD);
                                    adialog.setView(title);

                                    adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(EditMyNotesActivity.this, MyNotesListActivity.class);
                                            // CLEAR_TOP reuses the list screen already on the back
                                            // stack and removes this screen above it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                            dialog.dismiss();
                                        }
                                    });
                                    adialog.show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }


                        }
                    });
                    adialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    adialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        Button exb_back_btn = (Button) findViewById(R.id.exb_back_btn);
        exb_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Runs after the mode branch above, so for session notes it overrides that title and text
        // and hides Delete; it also sets the static mode the save handler reads.
        if (isFromSession) {
            btnDelete.setVisibility(View.GONE);
            txtTitle.setText("Session Notes");

            // A stored note means the next save updates it; none means the next save inserts.
            SessionNotesData mSessionNotesData = sDao.getNoteOfParticularSession(sessionid);
            if (mSessionNotesData != null) {
                notesDesc.setText(mSessionNotesData.noteTxt);
                ConstantData.MT_MODE = ConstantData.MT_EDIT_MODE;
            } else {
                ConstantData.MT_MODE = ConstantData.MT_CREATE_MODE;
                notesDesc.setText("");
            }

        }
    }

    /**
     * Posts the delete of a server-known note, then on the UI thread removes the local row when
     * Status is "1", or sets its sync flag to "1" for any other status or an unreadable reply. The
     * success dialog is shown whatever the reply was.
     */
    private void deleteNoteFromServer(final long id, MyNotesData note) {
        jo = new JSONObject();
        try {
            // The server identifies the note by its server id, not the local row id.
            jo.put("notes_ids", note.getNoteId());
            jo.put("operation", note.getLastOperation());
        } catch (Exception ex) {
        }

        // The progress dialog is dismissed only in the posted runnable, after the response
        // arrives.
        GridHome.ut_obj.callProgressDialog("Please Wait..", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network call on a worker thread; only the result is handed back through handler.
                final String response = GridHome.ut_obj.postNoteTodoData(ConstantData.NOTES_TODO_API, jo.toString(), EditMyNotesActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Status");
                            if (status.equals("1")) {
                                // The row is removed only after the server confirms; it was kept
                                // with operation "2" until now.
                                nDao.deleteNote(id);

                            } else {
                                nDao.updateSync(id, "1");

                            }

                        } catch (Exception ex) {
                            // A reply that is not JSON or lacks Status is treated like a failed
                            // delete, keeping the row for a later sync.
                            nDao.updateSync(id, "1");
                        }
                        try {
                            AlertDialog.Builder adialog = new AlertDialog.Builder(EditMyNotesActivity.this);
                            TextView title = new TextView(EditMyNotesActivity.this);

                            title.setTextSize(20);
                            title.setGravity(Gravity.CENTER);
                            title.setText("Note deleted successfully");
                            title.setPadding(10, 10, 10, 10);
                            title.setTypeface(null, Typeface.BOLD);
                            adialog.setView(title);

                            // Ok returns to the list with CLEAR_TOP and finishes this screen.
                            adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(EditMyNotesActivity.this, MyNotesListActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                    dialog.dismiss();

                                }

                            });
                            adialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Builds a send intent with the note text and a subject that depends on isFromSession. It
     * hands the intent straight to the first matching mail activity found, or shows a chooser when
     * none matches or the lookup fails.
     */
    private void emailNote(MyNotesData note) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");

        if (isFromSession) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Notes");
        } else {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Notes");
        }

        String text = note.getNoteText();
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Prefer the first Gmail activity that can handle the intent
        ResolveInfo best = null;
        try {
            final PackageManager pm = getPackageManager();
            // The lookup uses the text/html type set above.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    best = info;
                    break;
                }
        } catch (Exception ex) {
        }
        if (best != null) {
            // Naming the class explicitly skips the chooser and opens that app directly.
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        } else {
            // The type changes only on the chooser path, narrowing the list to apps that accept
            // mail messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
    }

    /**
     * Posts the note type, text and reminder to the email endpoint on a worker thread. "Email
     * Sent" is shown only when the reply has a description and status_code is "0"; any other reply
     * or a parse error leaves just the progress dialog dismissed.
     */
    private void emailNoteToServer(MyNotesData note) {

        jo = new JSONObject();
        try {
            jo.put("note_type", note.getNoteType());
            jo.put("note_text", note.getNoteText());
            jo.put("note_reminder", note.getNoteReminder());
        } catch (Exception ex) {
        }

        GridHome.ut_obj.callProgressDialog("Please Wait..", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = GridHome.ut_obj.postNoteTodoData(ConstantData.NOTES_TODO_EMAIL, jo.toString(), EditMyNotesActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);

                        try {
                            JSONObject resultJson = new JSONObject(response);
                            // Fails on a response without a description
                            resultJson.getString("description");
                            String statusCode = resultJson.getString("status_code");
                            if (statusCode.equals("0")) {
                                GridHome.ut_obj.showMessage("Email Sent", "This Note has been sent to your email id", EditMyNotesActivity.this);
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows a bold, centred message whose Ok button closes the screen, first starting the list
     * screen for personal notes. Dismissing the dialog any other way skips that handler, and the
     * screen stays open.
     */
    public void showMessage(String message, final Context context) {
        try {
            AlertDialog.Builder adialog = new AlertDialog.Builder(context);
            TextView title = new TextView(context);

            title.setTextSize(20);
            title.setGravity(Gravity.CENTER);
            title.setText(message);
            title.setPadding(10, 10, 10, 10);
            title.setTypeface(null, Typeface.BOLD);
            adialog.setView(title);

            adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    if (!isFromSession) {
                        Intent intent = new Intent(EditMyNotesActivity.this, MyNotesListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    finish();
                    // The exit transition is played after finish for both personal and session
                    // notes.
                    GridHome.ut_obj.callShowAnimationOutToIn(EditMyNotesActivity.this);
                }
            });
            adialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posts a create or update of a personal note. On the UI thread it records the server's note
     * id when Status is "1", or sets the sync flag otherwise. It then shows a message that closes
     * the screen.
     */
    private void updateNoteToServer(final long id, MyNotesData note) {
        jo = new JSONObject();
        // Captured before the call so the message reflects what was sent: note id "0" means the
        // note was new to the server.
        final String note_id = note.getNoteId();
        try {
            jo.put("note_id", note.getNoteId());
            jo.put("note_type", note.getNoteType());
            jo.put("note_text", note.getNoteText());
            jo.put("note_date", note.getNoteDate());
            jo.put("note_reminder", note.getNoteReminder());
            jo.put("operation", note.getLastOperation());

        } catch (Exception ex) {
        }
        Log.e("Note id", note_id);

        GridHome.ut_obj.callProgressDialog("Please Wait..", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = GridHome.ut_obj.postNoteTodoData(ConstantData.NOTES_TODO_API, jo.toString(), EditMyNotesActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);

                        try {
                            JSONObject resultJson = new JSONObject(response);
                            // A reply without note_id throws, so it falls into the catch and sets
                            // the flag even if Status is "1".
                            String noteId = resultJson.getString("note_id");
                            String status = resultJson.getString("Status");
                            if (status.equals("1")) {
                                // Both the local row and the shared myNote get the server id, so
                                // the next edit sends operation "1" with it.
                                nDao.updateNoteId(id, noteId);
                                MyNotesListActivity.myNote.setNoteId(noteId);
                            } else {
                                // Any other status marks the row as still needing sync, and so
                                // does a response that cannot be parsed.
                                nDao.updateSync(id, "1");
                            }
                        } catch (Exception ex) {
                            nDao.updateSync(id, "1");
                        }

                        Log.e("Note id", note_id);
                        // "saved" for a note that was new to the server, "updated" for one it
                        // already knew, whether or not the post succeeded.
                        if (note_id.equals("0")) {
                            showMessage("Note saved successfully", EditMyNotesActivity.this);
                        } else {
                            showMessage("Note updated successfully", EditMyNotesActivity.this);

                        }
                        // Delete is made visible once a reply has been handled, just before the
                        // message closes the screen.
                        btnDelete.setVisibility(View.VISIBLE);
                    }
                });

            }
        }).start();
    }

    /**
     * Personal notes return to the list with CLEAR_TOP; session notes just finish back to whatever
     * screen opened this one.
     */
    @Override
    public void onBackPressed() {
        if (!isFromSession) {
            Intent intent = new Intent(EditMyNotesActivity.this, MyNotesListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(EditMyNotesActivity.this);
    }


    /**
     * Loads the session note from the server in an AsyncTask: progress in onPreExecute, a post
     * with operation "2" in the background, then the matching notes text placed in the editor.
     */
    public void getSessionNoteFromServer() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Written by parseData on the background thread and read in onPostExecute; it stays
            // null when nothing matches.
            String noteTxt = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Utility.showProgress(EditMyNotesActivity.this, "Please wait...");
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                JSONObject mJObj = new JSONObject();
                try {
                    mJObj.put("operation", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String response = GridHome.ut_obj.postNoteTodoData("https://conf.example/conf/v1/main/sessionNotes.php?format=json", mJObj.toString(), EditMyNotesActivity.this);
                Log.i("response", response);
                return parseData(response);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Utility.dismissDialog();
                // Runs whatever parseData returned, so a failed or unmatched lookup clears the
                // editor.
                notesDesc.setText(noteTxt);
            }

            // Scans data for the entry whose session_id equals sessionid. On a match it sets the
            // static mode to edit and returns true. Each mismatch before a match sets create, so
            // with two entries where the second matches the mode goes create then edit. An empty
            // array keeps the mode and returns true. A non-1 Status or a JSON error returns false.
            public boolean parseData(String data) {
                try {

                    JSONObject mJobj = new JSONObject(data);

                    int status = mJobj.getInt("Status");
                    if (status == 1) {
                        JSONArray mArr = mJobj.getJSONArray("data");
                        if (mArr != null && mArr.length() > 0) {
                            for (int i = 0; i < mArr.length(); i++) {
                                if (mArr.getJSONObject(i).getString("session_id").equals(sessionid)) {
                                    ConstantData.MT_MODE = ConstantData.MT_EDIT_MODE;
                                    noteTxt = mArr.getJSONObject(i).getString("notes");
                                    return true;
                                } else {
                                    ConstantData.MT_MODE = ConstantData.MT_CREATE_MODE;
                                }
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
        task.execute();
    }

    /**
     * The caller has already written the local row; this only posts the JSON request through
     * SaveSessionToServer. The progress dialog is dismissed on both success and failure.
     */
    public void saveSessionNoteToServer(String request) {
        GridHome.ut_obj.callProgressDialog("Please wait...", EditMyNotesActivity.this);
        SaveSessionToServer mServer = new SaveSessionToServer(EditMyNotesActivity.this, request, new SaveSessionToServer.ApiResponseCallBack() {
            @Override
            public void onSuccess() {
                GridHome.ut_obj.callProgressDialogDismiss();
                // Success ends in showMessage, which finishes this screen once Ok is tapped.
                showMessage("Note saved successfully", EditMyNotesActivity.this);
            }

            @Override
            public void onFailure() {
                // A failed post leaves the editor open with no message, and the local row keeps
                // the sync status its caller gave it.
                GridHome.ut_obj.callProgressDialogDismiss();
            }
        });
        mServer.doCall();
    }


}
