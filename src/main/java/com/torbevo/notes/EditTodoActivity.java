package com.torbevo.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Runs in create mode unless the MT_MODE extra says otherwise. A successful insert switches mode
 * to edit, so a second tap on save updates the same row instead of inserting a new one.
 */
public class EditTodoActivity extends Activity {

    /**
     * Holds the dialog most recently built by showMessage or by the event-zone chooser. Handlers
     * dismiss it before opening another one, and deleteNoteFromServer checks it to decide whether
     * to show its own success message.
     */
    AlertDialog adialog;
    Button btnSave, btnDelete;
    ImageButton btnEmail;
    TextView txtTitle;
    EditText todoText;
    TextView txtDate, txtTime;
    LinearLayout setDateTimeLayout;
    ImageButton reminderBtn;
    /**
     * The default stays create mode when the launching intent carries no MT_MODE extra.
     */
    String mode = ConstantData.MT_CREATE_MODE;
    Handler handler = new Handler();
    /**
     * True while the date and time layout is visible. Save and email attach a reminder only when
     * it is set, and only toggleReminder changes it.
     */
    boolean isReminderOn = false;
    /**
     * Raised only inside setDatePickerTime, so onTimeChanged ignores the callbacks caused by code
     * setting the picker rather than by the user.
     */
    boolean isTimeZoneChanged = false;
    NotesDAO nDao = new NotesDAO(this);
    /**
     * Request body shared by the three server calls. Each call rebuilds it before starting its
     * thread, and that thread reads it later when posting.
     */
    JSONObject jo;
    /**
     * Month is 1-based here, unlike Calendar and DatePicker, so every conversion adds or subtracts
     * one. Nothing assigns sec, so it stays 0 in every Calendar built from these fields.
     */
    int year = 0, month = 0, day = 0, hour = 0, min = 0, sec = 0;
    /**
     * localTimezone is the device default and eventTimezone is parsed from the event.
     * currentTimeZone is whichever of the two the date fields are expressed in now, and
     * toggleDateTime keeps it in step with the fields.
     */
    TimeZone localTimezone = null, eventTimezone = null, currentTimeZone = null;
    /**
     * Its zone is kept equal to currentTimeZone. onCreate parses the stored reminder with it, and
     * toggleDateTime uses it to convert between zones.
     */
    SimpleDateFormat globalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The reminder string last stored for this note, empty when there is none. Save and delete use
     * it to cancel the old alarm before anything else changes, and save replaces it at the end.
     */
    String reminder = "";
    Button setDate, setTime, timezone_edt, timezone_gmt;
    DatePicker datePicker;
    TimePicker timePicker;
    ImageButton etTime;
    /**
     * Keeps the date fields in step with the picker. monthOfYear is 0-based, so choosing March
     * passes 2 and month becomes 3. The label is then re-rendered.
     */
    private DatePicker.OnDateChangedListener dateSetListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int selectedYear,
                                  int monthOfYear, int dayOfMonth) {
            year = selectedYear;
            month = monthOfYear + 1;
            day = dayOfMonth;
            changeDateFormat();
        }
    };

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_details);
        // Keeps the keyboard closed when the screen opens, even though the editor is the main
        // input.
        this.getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Header and title views get their gradient backgrounds from Utility before the remaining
        // views are looked up.
        View exhibitorDetailHeaderId = findViewById(R.id.exhibitorDetailColorHeaderId);
        Utility.createGradientDrawable(exhibitorDetailHeaderId);
        View resourcesTitleId = findViewById(R.id.resourcesTitleId);
        Utility.createGradientColor(resourcesTitleId);
        // Must run before any view field is used below, since those fields are null until
        // initialize assigns them.
        initialize();
        // The zone label is rewritten into an ID that TimeZone can read. As an example, "UTC + 5
        // hours" loses its spaces, becomes "GMT+5hours" and ends as "GMT+5".
        String strLocalTZ = GridHome.eventList.get(0).getGettimezone();
        try {
            strLocalTZ = strLocalTZ.replace(" ", "");
        } catch (Exception e) {
        }

        try {
            strLocalTZ = strLocalTZ.replace("UTC", "GMT");
        } catch (Exception e) {
        }

        // "hours" is removed before "hour". In the reverse order, "GMT+5hours" would end as
        // "GMT+5s".
        try {
            strLocalTZ = strLocalTZ.replace("hours", "");
        } catch (Exception e) {
        }

        try {
            strLocalTZ = strLocalTZ.replace("hour", "");
        } catch (Exception e) {
        }

        // TimeZone.getTimeZone returns GMT for an ID it cannot read rather than throwing, so an
        // unrecognised label quietly gives GMT.
        eventTimezone = TimeZone.getTimeZone(strLocalTZ);
        localTimezone = TimeZone.getDefault();
        // The event-zone button starts out looking selected, to match currentTimeZone being set to
        // eventTimezone further down.
        timezone_edt.setBackgroundResource(R.drawable.todobutton_left_s);
        timezone_edt.setTextColor(Color.parseColor("#AAAAAA"));
        // Shows the device zone's short standard-time name; passing false means the daylight name
        // is not used even in summer.
        timezone_gmt.setText(localTimezone.getDisplayName(false, TimeZone.SHORT));
        timezone_edt.setText(GridHome.eventList.get(0).getTimezone());
        Intent intent = getIntent();
        // Only a non-null extra replaces the default create mode.
        if (intent.getStringExtra(ConstantData.MT_MODE) != null) {
            mode = intent.getStringExtra(ConstantData.MT_MODE);
        }
        if (mode.equals(ConstantData.MT_EDIT_MODE)) {
            txtTitle.setText(ConstantData.TD_EDIT_NOTE);
        } else {
            txtTitle.setText(ConstantData.TD_NEW_NOTE);
            // A new note has no row yet, so the delete button starts disabled.
            btnDelete.setEnabled(false);
        }
        String noteText = ToDoListActivity.toDo.getNoteText();
        todoText.setText("");
        if (!noteText.equals(""))
            todoText.setText(noteText);
        todoText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every newline by scanning from the end, so removing a character never
                // shifts an index the loop still has to visit. Typing or pasting "a\nb" leaves
                // "ab".
                for (int i = s.length(); i > 0; i--) {
                    if (s.subSequence(i - 1, i).toString().equals("\n"))
                        s.replace(i - 1, i, "");
                }
            }
        });

        // The fields are first expressed in the event zone, so the screen opens showing event
        // time.
        currentTimeZone = eventTimezone;
        globalFormat.setTimeZone(currentTimeZone);
        Log.i(" ", currentTimeZone.getDisplayName());
        // Without a stored reminder the fields default to now in the event zone. For example,
        // 09:30 UTC with a GMT+5 event zone gives hour 14 and min 30.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(currentTimeZone);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        // A stored reminder is an event-zone wall time in the same pattern save writes. It is
        // parsed with globalFormat while that formatter still holds eventTimezone, so it comes
        // back as the same wall time.
        reminder = ToDoListActivity.toDo.getNoteReminder();
        if (reminder != null && !reminder.equals("")) {
            Date d1 = null;
            try {
                d1 = globalFormat.parse(reminder);
            } catch (Exception e) {
            }
            System.out.println("Reminder Date" + d1);
            c.setTime(d1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            hour = c.get(Calendar.HOUR_OF_DAY);
            min = c.get(Calendar.MINUTE);
            // isReminderOn is still false here, so this call turns it on and shows the date and
            // time layout for the existing reminder.
            toggleReminder();
        }
        changeDateFormat();
        // DatePicker takes a 0-based month, so one is subtracted. init also registers
        // dateSetListener for later changes.
        datePicker.init(year, month - 1, day, dateSetListener);
        changeTimeFormat();
        // The 12-hour view changes only how the picker displays the time; hour keeps its 0 to 23
        // range.
        timePicker.setIs24HourView(false);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
        timePicker
                .setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay,
                                              int minute) {
                        // The flag is up only while setDatePickerTime pushes converted values into
                        // the picker. Those callbacks are skipped so they cannot overwrite the
                        // fields.
                        if (!isTimeZoneChanged) {
                            hour = hourOfDay;
                            min = minute;
                            changeTimeFormat();
                        }
                    }

                });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Email needs a connection and a saved note. In create mode it only shows a
                // message asking the user to save first.
                if (GridHome.ut_obj.checkInternetConection(EditTodoActivity.this)) {
                    if (mode.equals(ConstantData.MT_CREATE_MODE)) {
                        Utility ut_obj = GridHome.ut_obj;
                        Utility.showMessage("Please save the To-Do before emailing.", EditTodoActivity.this);
                    } else {
                        String reminderDate = "";
                        // Calendar and sdfDate both use the device zone, so the emailed reminder
                        // string is exactly the fields as shown, in whichever zone is currently
                        // selected.
                        if (isReminderOn) {
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Calendar c = Calendar.getInstance(); // This
                            // object
                            // will
                            // be
                            // of
                            // Current
                            // TimeZone
                            c.set(year, month - 1, day, hour, min, sec);
                            Date remDate = c.getTime();
                            reminderDate = sdfDate.format(remDate);
                        }
                        // This note is only handed to emailNote to carry the text and reminder;
                        // nothing stores it.
                        MyNotesData note = new MyNotesData(0, "0", todoText.getText().toString(), "1", "", reminderDate, "", "");
                        emailNote(note);
                    }
                } else {
                    Utility ut_obj = GridHome.ut_obj;
                    Utility.showMessage("Please check the internet connection", EditTodoActivity.this);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty editor blocks the save with a message; text made only of spaces still
                // counts as text.
                if (!todoText.getText().toString().equals("")) {
                    SimpleDateFormat sdfDate = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date now = new Date();
                    // currentDate is the moment of saving, formatted in the device zone.
                    String currentDate = sdfDate.format(now);
                    // The previously stored reminder's alarm is cancelled first. deleteReminder
                    // rebuilds its request code from the old reminder string, so this must run
                    // before reminder is overwritten at the end of this handler.
                    if (!reminder.equals("")) {
                        try {
                            Log.i("EditTodoActivity", "onClick: alarm is removed " + reminder);
                            deleteReminder();
                        } catch (Exception e) {
                        }
                    }
                    String reminderDate = "";
                    long id = 0;
                    if (isReminderOn) {
                        TimeZone oldTimeZone = currentTimeZone;
                        // The fields are converted to the event zone before formatting, then
                        // converted back so the screen keeps the zone the user picked.
                        toggleDateTime(currentTimeZone, eventTimezone);
                        Calendar c = Calendar.getInstance(); // This object will
                        // be of Current
                        // TimeZone
                        c.set(year, month - 1, day, hour, min, sec);
                        // Calendar and sdfDate share the device zone, so the string is just the
                        // event-zone fields. For example, 14:30 in a GMT+5 event zone is stored as
                        // 14:30:00 whatever the device zone is.
                        Date remDate = c.getTime();
                        reminderDate = sdfDate.format(remDate);
                        // Here the source zone is eventTimezone and the target is the zone the
                        // user had picked. If the user was already in the event zone, both calls
                        // return false and change nothing.
                        toggleDateTime(currentTimeZone, oldTimeZone);
                    }
                    // Online path: the note is stored locally and then pushed by a background
                    // thread. updateNoteToServer shows the success dialog when the response
                    // arrives.
                    if (GridHome.ut_obj.checkInternetConection(EditTodoActivity.this)) {
                        if (mode.equals(ConstantData.MT_CREATE_MODE)) {
                            MyNotesData note = new MyNotesData(0, "0",
                                    todoText.getText().toString(), "1",
                                    currentDate, reminderDate, "0", "0");
                            ToDoListActivity.toDo = note;
                            id = nDao.insert(note);
                            ToDoListActivity.toDo.setId(id);
                            mode = ConstantData.MT_EDIT_MODE;
                            // A negative id skips the server call entirely, so no success dialog
                            // appears in that case.
                            if (id >= 0) {
                                updateNoteToServer(id, note);
                            }
                        } else if (mode.equals(ConstantData.MT_EDIT_MODE)) {
                            MyNotesData note;
                            // A note id of "0" is what create mode writes, and only
                            // updateNoteToServer replaces it with the server's id. Such notes are
                            // sent with "0" again and a different seventh argument than notes the
                            // server already knows.
                            if (ToDoListActivity.toDo.getNoteId().equals("0")) {
                                note = new MyNotesData(
                                        ToDoListActivity.toDo.getId(), "0",
                                        todoText.getText().toString(), "1",
                                        currentDate, reminderDate, "0", "0");
                            } else {
                                note = new MyNotesData(
                                        ToDoListActivity.toDo.getId(),
                                        ToDoListActivity.toDo.getNoteId(),
                                        todoText.getText().toString(), "1",
                                        currentDate, reminderDate, "1", "0");
                            }
                            ToDoListActivity.toDo = note;
                            id = nDao.update(note);

                            updateNoteToServer(id, note);
                        }
                    } else {
                        // Offline path: the note is only stored locally with a last argument of
                        // "1", the same value updateSync writes when a server call fails. The
                        // success dialog is shown at once.
                        if (mode.equals(ConstantData.MT_CREATE_MODE)) {
                            MyNotesData note = new MyNotesData(0, "0",
                                    todoText.getText().toString(), "1",
                                    currentDate, reminderDate, "0", "1");
                            ToDoListActivity.toDo = note;
                            id = nDao.insert(note);
                            ToDoListActivity.toDo.setId(id);
                            mode = ConstantData.MT_EDIT_MODE;
                            showMessage("To-do item added successfully",
                                    EditTodoActivity.this);
                        } else if (mode.equals(ConstantData.MT_EDIT_MODE)) {
                            MyNotesData note;
                            // Same split as the online branch: an unsynced note keeps "0" as its
                            // note id, while a server-known one keeps its id and passes "1" as the
                            // seventh argument.
                            if (ToDoListActivity.toDo.getNoteId().equals("0")) {
                                note = new MyNotesData(
                                        ToDoListActivity.toDo.getId(), "0",
                                        todoText.getText().toString(), "1",
                                        currentDate, reminderDate, "0", "1");
                            } else {
                                note = new MyNotesData(
                                        ToDoListActivity.toDo.getId(),
                                        ToDoListActivity.toDo.getNoteId(),
                                        todoText.getText().toString(), "1",
                                        currentDate, reminderDate, "1", "1");
                            }
                            ToDoListActivity.toDo = note;
                            id = nDao.update(note);
                            showMessage("To-do item updated successfully",
                                    EditTodoActivity.this);
                        }
                        btnDelete.setVisibility(View.VISIBLE);
                    }
                    // saveReminder builds its Calendar in the device zone, so the fields are first
                    // converted to localTimezone and afterwards converted back to the zone shown
                    // on screen.
                    if (isReminderOn) {
                        TimeZone oldTimeZone = currentTimeZone;
                        toggleDateTime(currentTimeZone, localTimezone);
                        // In create mode this is the new row id; it travels in the alarm intent's
                        // extras.
                        saveReminder(id);
                        toggleDateTime(currentTimeZone, oldTimeZone);
                    }
                    // reminder now holds the event-zone string just stored, or is empty when the
                    // reminder is off, so the next save or delete cancels the right alarm.
                    reminder = reminderDate;
                } else {
                    Utility ut_obj = GridHome.ut_obj;
                    Utility.showMessage("Please add text.",
                            EditTodoActivity.this);
                }
            }
        });


        // Asks for confirmation first. On Yes it cancels the stored alarm, then either deletes the
        // row outright or keeps it marked for deletion on the server.
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    // Closes a message dialog still on screen so two dialogs are not stacked.
                    if ((adialog != null) && adialog.isShowing()) {
                        adialog.dismiss();
                    }
                    AlertDialog.Builder adialog = new AlertDialog.Builder(
                            EditTodoActivity.this);
                    TextView title = new TextView(EditTodoActivity.this);
                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText("Do you want to delete this To-do?");
                    title.setPadding(10, 10, 10, 10);
                    title.setTypeface(null, Typeface.BOLD);
                    adialog.setView(title);
                    adialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The alarm is cancelled before the row is touched, while
                                    // reminder still holds the stored time.
                                    if (!reminder.equals("")) {
                                        try {
                                            deleteReminder();
                                        } catch (Exception e2) {
                                        }
                                    }
                                    SimpleDateFormat sdfDate = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    Date now = new Date();
                                    // The delete timestamp, in the device zone, goes into the
                                    // marked row's date.
                                    String currentDate = sdfDate.format(now);
                                    if (GridHome.ut_obj
                                            .checkInternetConection(EditTodoActivity.this)) {
                                        // A note the server never saw, with note id "0", is simply
                                        // deleted locally. Otherwise the row is kept with "2" as
                                        // its seventh argument, and deleteNoteFromServer deletes
                                        // it when the server answers Status "1".
                                        if (ToDoListActivity.toDo.getNoteId()
                                                .equals("0")) {
                                            nDao.deleteNote(ToDoListActivity.toDo
                                                    .getId());
                                            // Pressing Ok in showMessage returns to the list and
                                            // finishes this screen.
                                            showMessage("To-do item deleted successfully",
                                                    EditTodoActivity.this);
                                        } else {
                                            // The marked row keeps the stored text, type and
                                            // reminder; only the date and the last two arguments
                                            // change.
                                            MyNotesData note = new MyNotesData(
                                                    ToDoListActivity.toDo.getId(),
                                                    ToDoListActivity.toDo
                                                            .getNoteId(),
                                                    ToDoListActivity.toDo
                                                            .getNoteText()
                                                            .toString(),
                                                    ToDoListActivity.toDo
                                                            .getNoteType(),
                                                    currentDate,
                                                    ToDoListActivity.toDo
                                                            .getNoteReminder(),
                                                    "2", "0");
                                            nDao.update(note);

                                            deleteNoteFromServer(
                                                    ToDoListActivity.toDo.getId(),
                                                    note);
                                        }
                                    } else {
                                        // Offline, a server-known note stays in the table with "2"
                                        // and a final "1". In both offline branches the dialog
                                        // built below, not showMessage, confirms the delete.
                                        if (ToDoListActivity.toDo.getNoteId()
                                                .equals("0")) {
                                            nDao.deleteNote(ToDoListActivity.toDo
                                                    .getId());
                                        } else {
                                            MyNotesData note = new MyNotesData(
                                                    ToDoListActivity.toDo.getId(),
                                                    ToDoListActivity.toDo
                                                            .getNoteId(),
                                                    ToDoListActivity.toDo
                                                            .getNoteText()
                                                            .toString(),
                                                    ToDoListActivity.toDo
                                                            .getNoteType(),
                                                    currentDate,
                                                    ToDoListActivity.toDo
                                                            .getNoteReminder(),
                                                    "2", "1");
                                            nDao.update(note);
                                        }
                                        try {
                                            final AlertDialog.Builder adialog = new AlertDialog.Builder(
                                                    EditTodoActivity.this);
                                            TextView title = new TextView(
                                                    EditTodoActivity.this);
                                            title.setTextSize(20);
                                            title.setGravity(Gravity.CENTER);
                                            title.setText("To-do item deleted successfully");
                                            title.setPadding(10, 10, 10, 10);
                                            title.setTypeface(null, Typeface.BOLD);
                                            adialog.setView(title);
                                            adialog.setPositiveButton(
                                                    "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {

                                                            Intent intent = new Intent(
                                                                    EditTodoActivity.this,
                                                                    ToDoListActivity.class);
                                                            // CLEAR_TOP brings an existing list activity to the
                                                            // front and drops the activities above it; finish
                                                            // also ends this one.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);
                                                            finish();
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            adialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                    // No only closes the dialog and leaves the note untouched.
                    adialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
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

        // The header back button behaves exactly like the system back key.
        Button exb_back_btn = (Button) findViewById(R.id.exb_back_btn);
        exb_back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Each tap flips the reminder on or off, showing or hiding the date and time controls.
        reminderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toggleReminder();
            }
        });

        // The event zone is applied only after Ok. The button styles swap so the event button
        // looks selected, and setDatePickerTime then refreshes the labels and pickers from the
        // converted fields.
        timezone_edt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if ((adialog != null) && adialog.isShowing()) {
                        adialog.dismiss();
                    }
                    TextView title = new TextView(EditTodoActivity.this);
                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText("You are setting the time in event's time zone");
                    title.setPadding(10, 10, 10, 10);
                    title.setTypeface(null, Typeface.BOLD);
                    // Stored in the adialog field so that later handlers can find it and dismiss
                    // it.
                    adialog = new AlertDialog.Builder(EditTodoActivity.this)
                            .setView(title).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            timezone_edt
                                                    .setBackgroundResource(R.drawable.todobutton_left_s);
                                            timezone_edt
                                                    .setTextColor(Color
                                                            .parseColor("#AAAAAA"));
                                            timezone_gmt
                                                    .setBackgroundResource(R.drawable.todobutton_right_us);
                                            timezone_gmt
                                                    .setTextColor(Color
                                                            .parseColor("#3d3d3d"));
                                            // Converts the fields back into the event zone. It
                                            // returns false and changes nothing when they are
                                            // already in it.
                                            toggleDateTime(currentTimeZone, eventTimezone);
                                            setDatePickerTime();
                                        }
                                    }).create();
                    adialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Mirror of the event-zone button. After Ok it converts the fields into the device zone
        // and refreshes the pickers. For example, 14:30 in GMT+5 becomes 10:30 on a device at
        // GMT+1.
        timezone_gmt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if ((adialog != null) && adialog.isShowing()) {
                        adialog.dismiss();
                    }
                    TextView title = new TextView(EditTodoActivity.this);
                    title.setTextSize(20);
                    title.setGravity(Gravity.CENTER);
                    title.setText("You are setting the time in your local time zone");
                    title.setPadding(10, 10, 10, 10);
                    title.setTypeface(null, Typeface.BOLD);
                    AlertDialog adialog = new AlertDialog.Builder(
                            EditTodoActivity.this).setView(title).setPositiveButton(
                            "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    timezone_edt
                                            .setBackgroundResource(R.drawable.todobutton_left_us);
                                    timezone_edt
                                            .setTextColor(Color
                                                    .parseColor("#3d3d3d"));
                                    timezone_gmt
                                            .setBackgroundResource(R.drawable.todobutton_right_s);
                                    timezone_gmt
                                            .setTextColor(Color
                                                    .parseColor("#AAAAAA"));
                                    if (toggleDateTime(
                                            currentTimeZone,
                                            localTimezone)) {

                                    }
                                    setDatePickerTime();
                                }
                            }).create();
                    adialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Shows the date picker, hides the time picker and swaps the two button styles to match.
        setDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDate.setBackgroundResource(R.drawable.todobutton_left_s);
                setDate.setTextColor(Color.parseColor("#AAAAAA"));
                setTime.setBackgroundResource(R.drawable.todobutton_right_us);
                setTime.setTextColor(Color.parseColor("#3d3d3d"));
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }

        });

        // Shows the time picker, hides the date picker and swaps the button styles the other way.
        setTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDate.setBackgroundResource(R.drawable.todobutton_left_us);
                setDate.setTextColor(Color.parseColor("#3d3d3d"));
                setTime.setBackgroundResource(R.drawable.todobutton_right_s);
                setTime.setTextColor(Color.parseColor("#AAAAAA"));
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });
        // Sends one usage report each time this screen is created.
        GridHome.ut_obj.sendReports(EditTodoActivity.this,
                "TODO_DETAIL_VIEW");
    }

    /**
     * Builds "HH:mm:ss" from the fields, parses it and formats it as a 12-hour label. For example,
     * hour 14 and min 5 give "14:05:00" and then "02:05 PM" in an English locale. If parsing
     * fails, the label is left empty.
     */
    private void changeTimeFormat() {
        String strDesTime = "";
        SimpleDateFormat timeSrcFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat timeDesFormat = new SimpleDateFormat("hh:mm a");
        try {
            String srcTime = get2digitFormat(hour) + ":"
                    + get2digitFormat(min) + ":" + get2digitFormat(sec);
            Date d2 = timeSrcFormat.parse(srcTime);
            strDesTime = timeDesFormat.format(d2);
        } catch (Exception e) {
        }
        txtTime.setText(strDesTime);
    }

    /**
     * Builds "yyyy-MM-dd" from the fields, parses it and formats it as day, month abbreviation and
     * year. For example, day 7 of month 3 starts with "07-Mar-". The three-letter yyy still prints
     * the whole year, because SimpleDateFormat pads year values to at least that many digits. If
     * parsing fails, the label is left empty.
     */
    private void changeDateFormat() {
        String strDesDate = "";
        SimpleDateFormat dateSrcFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateDesFormat = new SimpleDateFormat("dd-MMM-yyy");
        try {
            String srcDate = year + "-" + get2digitFormat(month) + "-"
                    + get2digitFormat(day);
            Date d = dateSrcFormat.parse(srcDate);
            strDesDate = dateDesFormat.format(d);
        } catch (Exception e) {
        }
        txtDate.setText(strDesDate);
    }

    /**
     * Zero-pads to two digits, so 5 becomes "05"; values of 100 or more keep all of their digits.
     */
    private String get2digitFormat(int value) {
        return String.format("%02d", value);
    }

    /**
     * Flips isReminderOn and shows or hides the date and time layout to match. The button image
     * follows the flag.
     */
    private void toggleReminder() {
        if (isReminderOn) {
            reminderBtn.setImageResource(R.drawable.on);
            setDateTimeLayout.setVisibility(View.GONE);
            isReminderOn = false;
        } else {
            reminderBtn.setImageResource(R.drawable.off);
            setDateTimeLayout.setVisibility(View.VISIBLE);
            isReminderOn = true;
        }
    }

    /**
     * Re-expresses the same instant in desTimeZone. The fields are read as a time in srcTimeZone,
     * formatted with globalFormat now set to desTimeZone, parsed back and split again in
     * desTimeZone. For example, 10:30 at GMT+1 becomes 14:30 at GMT+5, and the date rolls over
     * when the shift crosses midnight. Every caller passes currentTimeZone as the source. The
     * check compares object identity, so only the stored zone objects should be passed.
     */
    private boolean toggleDateTime(TimeZone srcTimeZone, TimeZone desTimeZone) {
        if (currentTimeZone == desTimeZone) {
            return false;
        // srcTimeZone is the current timezone.
        } else {
            // currentTimeZone and globalFormat switch zone together before the conversion, keeping
            // the invariant that the formatter matches the fields' zone.
            currentTimeZone = desTimeZone;
            globalFormat.setTimeZone(currentTimeZone);

            Calendar c = Calendar.getInstance();
            // The Calendar is put in the source zone before set, so the fields are read as a wall
            // time in that zone.
            c.setTimeZone(srcTimeZone);
            c.set(year, month - 1, day, hour, min, sec);
            Date remDate = c.getTime();
            String dateTime = globalFormat.format(remDate);
            Date newDate = null;
            try {
                newDate = globalFormat.parse(dateTime);
            } catch (Exception e) {
            }

            // The parsed Date is the same instant. Reading it through a Calendar in the
            // destination zone is what produces the shifted fields.
            c.setTimeZone(currentTimeZone);
            c.setTime(newDate);

            // Month goes back to 1-based. sec is not re-read and stays as it was.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            hour = c.get(Calendar.HOUR_OF_DAY);
            min = c.get(Calendar.MINUTE);
            return true;
        }
    }

    /**
     * Pushes the fields into the labels and both pickers after a zone switch.
     */
    private void setDatePickerTime() {
        changeDateFormat();
        changeTimeFormat();
        datePicker.updateDate(year, month - 1, day);
        // The flag must be up before setCurrentHour. That call fires onTimeChanged with the new
        // hour and the old minute, which would otherwise overwrite min before setCurrentMinute
        // runs.
        isTimeZoneChanged = true;
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
        isTimeZoneChanged = false;
    }

    public static String formatDateToStringT(Date date, SimpleDateFormat sdf,
                                             TimeZone timeZone) {
        return date == null ? null : sdf.format(date);
    }

    /**
     * Cancels the alarm for the stored reminder. reminder is an event-zone wall time, so it is
     * parsed with eventTimezone to get the instant. The request code is that instant's
     * milliseconds narrowed to int, which keeps the low 32 bits. It matches what saveReminder
     * computes for the same minute, because seconds and millis are zero in both. This method
     * throws if reminder cannot be parsed, and both callers swallow that exception.
     */
    private void deleteReminder() throws Exception {
        AlarmManager manager = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        // Intent extras are not part of PendingIntent matching, so an intent without the note text
        // still finds the scheduled alarm.
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(eventTimezone);
        Date d = sdf.parse(reminder);

        sdf.setTimeZone(TimeZone.getDefault());
        sdf.format(d);
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        c.setTime(d);

        int _id = (int) c.getTimeInMillis();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, _id,
                alarmIntent, 0);
        // Cancel removes any alarm whose PendingIntent has the same request code and an equal
        // intent.
        manager.cancel(pendingIntent);
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to AlarmReceiver carrying the note text and row
     * id. The fields must already be in the device zone, because the Calendar uses the default
     * zone.
     */
    private void saveReminder(long id) {
        AlarmManager manager = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        alarmIntent.putExtra("note_text", todoText.getText().toString());
        alarmIntent.putExtra("id", id);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        // Seconds and millis are zeroed so the instant, and with it the request code, matches what
        // deleteReminder derives from the stored string.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Log.i("reminder time", "" + c.getTime());
        // The narrowing cast keeps the low 32 bits of the epoch milliseconds, so each reminder
        // minute gets its own request code.
        int _id = (int) c.getTimeInMillis();
        // A reminder time that has already passed schedules nothing. The note is still saved with
        // that reminder string.
        if (c.getTimeInMillis() >= System.currentTimeMillis()) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, _id,
                    alarmIntent, 0);
            manager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                    pendingIntent);
        }
        Log.i(TAG, "saveReminder: note_text: " + todoText.getText().toString() + " _id: " + _id);
    }

    private static final String TAG = "EditTodoActivity";
    @SuppressLint("NewApi")
    private void saveReminderToCalendar() {
        ContentValues event;
        Uri CALENDAR_URI = null;
        try {
            if (Build.VERSION.SDK_INT <= 7) {
                CALENDAR_URI = Uri
                        .parse("content://calendar/calendars/events");
            } else {
                CALENDAR_URI = Uri
                        .parse("content://com.android.calendar/events");
            }
            Log.i("calendaruri1", "" + CALENDAR_URI);
            Cursor c = getContentResolver().query(CALENDAR_URI, null, null,
                    null, null);
            c.moveToFirst();
        } catch (Exception e) {
            try {
                CALENDAR_URI = Uri
                        .parse("content://calendar/calendars/events");
                Log.i("calendaruri2", "" + CALENDAR_URI);
                Cursor c = getContentResolver().query(CALENDAR_URI, null, null,
                        null, null);
                c.moveToFirst();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", todoText.getText().toString());
        event.put("description", todoText.getText().toString());
        Calendar starttime = Calendar.getInstance();
        starttime.set(Calendar.YEAR, year);
        starttime.set(Calendar.MONTH, month - 1);
        starttime.set(Calendar.DAY_OF_MONTH, day);
        starttime.set(Calendar.HOUR_OF_DAY, hour);
        starttime.set(Calendar.MINUTE, min);
        starttime.set(Calendar.SECOND, 0);
        starttime.set(Calendar.MILLISECOND, 0);
        Date time = starttime.getTime();
        event.put("dtstart", time.getTime());
        event.put("dtend", time.getTime());
        event.put("allDay", 0); // 0 for false, 1 for true
        event.put("hasAlarm", 1); // 0 for false, 1 for true
        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri eventid = null;
        try {
            eventid = getContentResolver().insert(CALENDAR_URI, event);
            String reminder_URI = getCalendarUriBase(this);
            Uri REMINDERS_URI = Uri.parse(reminder_URI + "reminders");
            ContentValues event1 = new ContentValues();
            event1.put("event_id", Long.parseLong(eventid.getLastPathSegment()));
            event1.put("method", 1);
            event1.put("minutes", 10);
            getContentResolver().insert(REMINDERS_URI, event1);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }

    /**
     * Gets the calendar uri.
     *
     * @param act the Activity context
     * @return the calendar uri
     */
    private String getCalendarUriBase(Activity act) {

        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = act.managedQuery(calendars, null, null, null, null);
        } catch (Exception e) {
        }
        if (managedCursor != null) {
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.managedQuery(calendars, null, null, null,
                        null);
            } catch (Exception e) {
            }
            if (managedCursor != null) {
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        return calendarUriBase;

    }

    /**
     * Looks up every view the handlers use. It has to run after setContentView, because
     * findViewById only finds views from the inflated layout.
     */
    private void initialize() {
        btnSave = (Button) findViewById(R.id.btnSave);
        btnEmail = (ImageButton) findViewById(R.id.btnEmail);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        todoText = (EditText) findViewById(R.id.todoText);
        txtDate = (TextView) findViewById(R.id.txtdate);
        txtTime = (TextView) findViewById(R.id.txttime);
        setDateTimeLayout = (LinearLayout) findViewById(R.id.setDateTimeLayout);
        reminderBtn = (ImageButton) findViewById(R.id.btnreminder);
        setDate = (Button) findViewById(R.id.set_date_btn);
        setTime = (Button) findViewById(R.id.set_time_btn);
        timezone_edt = (Button) findViewById(R.id.timezone_edt);
        timezone_gmt = (Button) findViewById(R.id.timezone_gmt);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
    }

    /**
     * Sends the note's server id and operation while a progress dialog is shown. The post runs on
     * a new thread, and the reply is handled on the main thread through handler.
     */
    private void deleteNoteFromServer(final long id, final MyNotesData note) {
        jo = new JSONObject();
        try {
            jo.put("notes_ids", note.getNoteId());
            jo.put("operation", note.getLastOperation());
        } catch (Exception e1) {
        }
        GridHome.ut_obj.callProgressDialog("Please Wait..",
                EditTodoActivity.this);
        new Thread(new Runnable() {
            public void run() {
                final String response = GridHome.ut_obj.postNoteTodoData(
                        ConstantData.NOTES_TODO_API, jo.toString(),
                        EditTodoActivity.this);
                // handler was created with the activity on the main thread, so this runnable may
                // touch views and dialogs.
                handler.post(new Runnable() {

                    public void run() {

                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);
                        try {
                            // Status "1" deletes the local row. Any other status, or a reply that
                            // is not JSON with a Status field, marks the row with updateSync "1"
                            // instead.
                            JSONObject resultJson = new JSONObject(response);
                            String status = resultJson.getString("Status");
                            if (status.equals("1")) {
                                nDao.deleteNote(id);
                            } else {
                                nDao.updateSync(id, "1");
                            }
                        } catch (Exception e) {
                            nDao.updateSync(id, "1");
                        }
                        try {
                            // If a dialog is still open it is only dismissed; otherwise
                            // showMessage reports the deletion and its Ok returns to the list.
                            if ((adialog != null) && adialog.isShowing()) {
                                adialog.dismiss();
                            } else {
                                showMessage(
                                        "To-do item deleted successfully",
                                        EditTodoActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    private void updateNoteToServer(final long id, final MyNotesData note) {
        jo = new JSONObject();
        final String note_id = note.getNoteId();
        try {
            jo.put("note_id", note.getNoteId());
            jo.put("note_type", note.getNoteType());
            jo.put("note_text", note.getNoteText());
            jo.put("note_date", note.getNoteDate());
            jo.put("note_reminder", note.getNoteReminder());
            jo.put("operation", note.getLastOperation());
        } catch (Exception e1) {
        }
        GridHome.ut_obj.callProgressDialog("Please Wait..",
                EditTodoActivity.this);
        new Thread(new Runnable() {
            public void run() {
                final String response = GridHome.ut_obj.postNoteTodoData(
                        ConstantData.NOTES_TODO_API, jo.toString(),
                        EditTodoActivity.this);
                handler.post(new Runnable() {

                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);
                        try {
                            JSONObject resultJson = new JSONObject(response);
                            // getString throws when note_id is missing, so such a reply takes the
                            // catch branch and is marked with updateSync "1", even if its Status
                            // was "1".
                            String noteId = resultJson.getString("note_id");
                            String status = resultJson.getString("Status");
                            if (status.equals("1")) {
                                nDao.updateNoteId(id, noteId);
                                ToDoListActivity.toDo.setNoteId(noteId);
                            } else {
                                nDao.updateSync(id, "1");
                            }
                        } catch (Exception e) {
                            nDao.updateSync(id, "1");
                        }
                        if (note_id.equals("0"))
                            showMessage("To-do item added successfully",
                                    EditTodoActivity.this);
                        else
                            showMessage("To-do item updated successfully",
                                    EditTodoActivity.this);
                        // Makes sure the delete button is visible once the note exists.
                        btnDelete.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    public void showMessage(String message, Context context) {
        try {
            TextView title = new TextView(context);
            title.setTextSize(20);
            title.setGravity(Gravity.CENTER);
            title.setText(message);
            title.setPadding(10, 10, 10, 10);
            title.setTypeface(null, Typeface.BOLD);
            adialog = new AlertDialog.Builder(context)
                    .setView(title).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(
                                            EditTodoActivity.this,
                                            ToDoListActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                    GridHome.ut_obj
                                            .callShowAnimationOutToIn(EditTodoActivity.this);
                                }
                            }).create();
            adialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void emailNote(MyNotesData note) {
        // The subject is fixed. The body starts with a newline, then the note text and, when a
        // reminder is on, the reminder time.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My To-dos");
        String text = "";
        text += "\n" + note.getNoteText();
        if (isReminderOn) {
            text += "\nReminder Time: " + note.getNoteReminder();
        }
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // Prefer the Gmail app when it is installed
        ResolveInfo best = null;
        try {
            final PackageManager pm = getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(
                    emailIntent, 0);
            // Picks the first activity whose package ends in ".gm" or whose class name contains
            // the text this check looks for, and addresses the intent to it directly. Errors while
            // querying only leave best as null.
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    best = info;
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
            startActivity(emailIntent);
        } else {
            // With no match the type becomes message/rfc822, so the chooser lists apps that
            // declare that mail type.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
    }

    @SuppressWarnings("unused")
    private void emailNoteToServer(MyNotesData note) {
        jo = new JSONObject();
        try {
            jo.put("note_type", note.getNoteType());
            jo.put("note_text", note.getNoteText());
            jo.put("note_reminder", note.getNoteReminder());
        } catch (Exception e1) {
        }
        GridHome.ut_obj.callProgressDialog("Please Wait..",
                EditTodoActivity.this);
        new Thread(new Runnable() {
            public void run() {
                final String response = GridHome.ut_obj.postNoteTodoData(
                        ConstantData.NOTES_TODO_EMAIL, jo.toString(),
                        EditTodoActivity.this);
                handler.post(new Runnable() {

                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                        Log.e(TAG, response);
                        try {
                            JSONObject resultJson = new JSONObject(response);
                            String description = resultJson
                                    .getString("description");
                            String status_code = resultJson
                                    .getString("status_code");
                            if (status_code.equals("0")) {
                                GridHome.ut_obj
                                        .showMessage("Email Sent",
                                                "This To-do item has been sent to your email id",
                                                EditTodoActivity.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EditTodoActivity.this,
                ToDoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(EditTodoActivity.this);
    }
}
