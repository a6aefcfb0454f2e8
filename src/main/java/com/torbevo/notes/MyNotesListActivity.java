/*
 * Shows the locally stored notes in a swipeable list, and lets the user open one for editing,
 * create a new one, email the checked notes, or delete notes one at a time by swipe or in bulk by
 * checkbox. Notes are read through NotesDAO into myNoteList, which backs MyNotesAdapter. Checking
 * a row puts that same object into multiEmailNotesList, which is the selection the email and
 * bulk-delete buttons act on. A note whose server id is "0" is deleted locally at once; any other
 * note is rewritten with the value "2" and, when online, passed to deleteNoteFromServer, which
 * posts on a worker thread and handles the reply on the main thread through handler. After a
 * delete is confirmed, the list is reread from the DAO and the empty-state layout is shown or
 * hidden to match.
 */
package com.torbevo.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.ReportDataProcessor.ReportDataHelper;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyNotesListActivity extends Activity {

	/**
	 * Public and static; it is set to the tapped row before EditMyNotesActivity starts in edit
	 * mode, and to a new empty note before it starts in create mode.
	 */
	public static MyNotesData myNote = new MyNotesData();
	/**
	 * Backs the adapter and is indexed by row position in the tap and swipe handlers. It is
	 * replaced by a fresh DAO read after a delete, so it can become null whenever that read
	 * returns null.
	 */
	private List<MyNotesData> myNoteList;

	MyNotesAdapter mAdapter;
	SwipeMenuListView mynoteslist;

	/**
	 * The checked rows, as the same objects held in myNoteList. Email and bulk delete read it, and
	 * every delete path clears it before or as the list is reread.
	 */
	List<MyNotesData> multiEmailNotesList = new ArrayList<MyNotesData>();

	View allListLayoutId, emptylistLayout;
	Button createNote;
	TextView emailNotes, deleteNotes;
	ImageView addNote;

	/**
	 * Built during field initialisation with this activity as its context, so it exists before
	 * onCreate runs.
	 */
	NotesDAO nDao = new NotesDAO(this);
	/**
	 * The request body of the latest deleteNoteFromServer call. It is a field because the worker
	 * thread reads it later, and a second call made before the reply replaces it.
	 */
	JSONObject jo;
	/**
	 * Created while the activity is constructed on the main thread, so runnables the worker thread
	 * posts here run on the main thread and can touch views.
	 */
	Handler handler = new Handler();
	/**
	 * Local row ids of the notes in the latest server delete, in the same order as the ids sent.
	 * The posted reply handler reads them, and a new call overwrites them.
	 */
	long[] ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_mynotes);

		allListLayoutId = findViewById(R.id.allListLayoutId);
		emptylistLayout = findViewById(R.id.emptylistLayout);
		createNote = (Button) findViewById(R.id.createNote);
		addNote = (ImageView) findViewById(R.id.addNote);
		emailNotes = (TextView) findViewById(R.id.mailNotes);
		deleteNotes = (TextView) findViewById(R.id.deleteNotes);

		Utility.createGradientColorNotes(createNote);

		// selectNotes may return null; this method checks for null before showing the list. The
		// adapter's getCount counts null as an empty list.
		myNoteList = nDao.selectNotes();
		// What was changed offline goes to the server now that the list opens.
		new NotesSync(this).start();

		createNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callNoteDetail();
			}
		});

		addNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callNoteDetail();
			}
		});

		// Shows either the empty-state layout or the list with its email and delete buttons; every
		// delete path repeats this same toggle.
		if (myNoteList == null || myNoteList.size() == 0) {
			emptylistLayout.setVisibility(View.VISIBLE);
			allListLayoutId.setVisibility(View.GONE);
			emailNotes.setVisibility(View.GONE);
			deleteNotes.setVisibility(View.GONE);

		} else {
			emptylistLayout.setVisibility(View.GONE);
			allListLayoutId.setVisibility(View.VISIBLE);
			emailNotes.setVisibility(View.VISIBLE);
			deleteNotes.setVisibility(View.VISIBLE);
		}

		// A failure while styling either button is swallowed, so the rest of the screen still sets
		// up.
		try {
			Utility.createGradientColor(emailNotes);
		} catch (Exception e) {
		}

		try {
			Utility.createGradientColor(deleteNotes);
		} catch (Exception e) {
		}

		mynoteslist = (SwipeMenuListView) findViewById(R.id.mynoteslist);
		mAdapter = new MyNotesAdapter();
		mynoteslist.setAdapter(mAdapter);

		// Every row gets the Delete menu: getItemViewType returns 1 for every position, and 1 is
		// the only case handled here.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()) {
				case 1:
					createDeleteMenu(menu);
					break;
				}
			}

			private void createDeleteMenu(SwipeMenu menu) {
				// Menu Item for Remove mynotelist
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// Width goes through dp2px, so the item keeps the same physical size on any screen
				// density.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("Delete");
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(15);
				menu.addMenuItem(deleteItem);

			}
		};
		mynoteslist.setMenuCreator(creator);

		mynoteslist
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0 is the only item createDeleteMenu adds, which is Delete.
						switch (index) {
						case 0:

							// Delete
							final MyNotesData myNotedata = myNoteList
									.get(position);

							// position indexes myNoteList directly, which matches the rows because
							// the adapter's getItem reads the same list. The row is held in a
							// final local because the dialog callback runs later.
							try {

								AlertDialog.Builder adialog = new AlertDialog.Builder(
										MyNotesListActivity.this);
								TextView title = new TextView(
										MyNotesListActivity.this);
								title.setTextSize(20);
								title.setGravity(Gravity.CENTER);
								title.setText("Do you want to delete this note?");
								title.setPadding(10, 10, 10, 10);
								title.setTypeface(null, Typeface.BOLD);
								adialog.setView(title);
								adialog.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();

												// The deletion time in local 24-hour form, stored on
												// the rewritten note.
												SimpleDateFormat sdfDate = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												Date now = new Date();
												String currentDate = sdfDate
														.format(now);
												
												
												// Online, the rewritten note gets "0" as its last
												// argument and is sent to the server. Offline, it
												// gets "1" and only the database row changes.
												if (GridHome.ut_obj
														.checkInternetConection(MyNotesListActivity.this)) {

													// A note with server id "0" is never sent to the
													// server. Its row is removed from the database, both
													// lists and the adapter at once, and no success
													// dialog follows.
													if (myNotedata.getNoteId()
															.equals("0")) {
														nDao.deleteNote(myNotedata
																.getId());
														myNoteList.remove(myNotedata);
														multiEmailNotesList.remove(myNotedata);
														mAdapter.notifyDataSetChanged();
														// Removing the last row switches to the empty state
														// here, because this path shows no dialog that would
														// reread the list.
														if (myNoteList.isEmpty()) {
															emptylistLayout.setVisibility(View.VISIBLE);
															allListLayoutId.setVisibility(View.GONE);
															emailNotes.setVisibility(View.GONE);
															deleteNotes.setVisibility(View.GONE);
														}
													} else {
														// Copies the local id, server id, text, type and
														// reminder, and swaps in the deletion time. The
														// seventh argument, "2", equals the operation value
														// that deleteNoteFromServer puts in its request.
														MyNotesData note = new MyNotesData(
																myNotedata
																		.getId(),
																myNotedata
																		.getNoteId(),
																myNotedata
																		.getNoteText()
																		.toString(),
																myNotedata
																		.getNoteType(),
																currentDate,
																myNotedata
																		.getNoteReminder(),
																"2", "0");
														nDao.update(note);

														ArrayList<MyNotesData> notes = new ArrayList<MyNotesData>();
														notes.add(note);

														// Sends only this note; false picks the singular
														// success text.
														deleteNoteFromServer(
																notes, false);
													}
												} else {

													if (myNotedata.getNoteId()
															.equals("0")) {
														nDao.deleteNote(myNotedata
																.getId());
													} else {
														MyNotesData note = new MyNotesData(
																myNotedata
																		.getId(),
																myNotedata
																		.getNoteId(),
																myNotedata
																		.getNoteText()
																		.toString(),
																myNotedata
																		.getNoteType(),
																currentDate,
																myNotedata
																		.getNoteReminder(),
																"2", "1");
														nDao.update(note);
														
														
													}

													// Offline, myNoteList still holds the deleted row
													// until Ok is pressed. At that point the list is
													// reread from the DAO and the empty state is checked
													// again.
													try {

														AlertDialog.Builder adialog = new AlertDialog.Builder(
																MyNotesListActivity.this);
														TextView title = new TextView(
																MyNotesListActivity.this);
														title.setTextSize(20);
														title.setGravity(Gravity.CENTER);
														title.setText("Note deleted successfully");
														title.setPadding(10, 10,
																10, 10);
														title.setTypeface(null,
																Typeface.BOLD);
														adialog.setView(title);
														adialog.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int id) {

																		// Drops the selection before myNoteList is replaced
																		// by the new DAO read.
																		multiEmailNotesList.clear();
																		myNoteList = nDao
																				.selectNotes();
																		mAdapter.notifyDataSetChanged();

																		if (myNoteList == null
																				|| myNoteList
																						.size() == 0) {
																			emptylistLayout
																					.setVisibility(View.VISIBLE);
																			allListLayoutId
																					.setVisibility(View.GONE);
																			emailNotes
																					.setVisibility(View.GONE);
																			deleteNotes
																					.setVisibility(View.GONE);

																		} else {
																			emptylistLayout
																					.setVisibility(View.GONE);
																			allListLayoutId
																					.setVisibility(View.VISIBLE);
																			emailNotes
																					.setVisibility(View.VISIBLE);
																			deleteNotes
																					.setVisibility(View.VISIBLE);
																		}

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
								adialog.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});

								adialog.show();

							} catch (Exception e) {

								e.printStackTrace();
							}

							break;
						}
						return false;
					}
				});

		deleteNotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// With an empty selection, only a prompt is shown and nothing is deleted.
				if(multiEmailNotesList.isEmpty()){
					try {

						AlertDialog.Builder adialog = new AlertDialog.Builder(
								MyNotesListActivity.this);
						TextView title = new TextView(MyNotesListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Please select at-least one note.");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);
						adialog.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});

						adialog.show();

					} catch (Exception e) {

						e.printStackTrace();
					}
					
				}else{
				try {

					AlertDialog.Builder adialog = new AlertDialog.Builder(
							MyNotesListActivity.this);
					TextView title = new TextView(MyNotesListActivity.this);
					title.setTextSize(20);
					title.setGravity(Gravity.CENTER);
					title.setText("Are you sure you want to delete these notes?");
					title.setPadding(10, 10, 10, 10);
					title.setTypeface(null, Typeface.BOLD);
					adialog.setView(title);
					adialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

									SimpleDateFormat sdfDate = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date now = new Date();
									String currentDate = sdfDate.format(now);

									// Each selected note is routed by its server id. Rows with id
									// "0" are deleted locally; the others are rewritten and
									// collected into notes, so they go out in a single request.
									if (GridHome.ut_obj
											.checkInternetConection(MyNotesListActivity.this)) {

										ArrayList<MyNotesData> notes = new ArrayList<MyNotesData>();

										for (int i = 0; i < multiEmailNotesList
												.size(); i++) {
											final MyNotesData myNotedata = multiEmailNotesList
													.get(i);
											
											if (myNotedata.getNoteId().equals(
													"0")) {
												nDao.deleteNote(myNotedata
														.getId());
											} else {

												MyNotesData note = new MyNotesData(
														myNotedata.getId(),
														myNotedata.getNoteId(),
														myNotedata.getNoteText()
																.toString(),
														myNotedata.getNoteType(),
														currentDate,
														myNotedata
																.getNoteReminder(),
														"2", "0");
												nDao.update(note);
												notes.add(note);
											}
										}

										// If every selected note had id "0", notes is empty and
										// the request still goes out with an empty notes_ids
										// value. true picks the plural success text.
										deleteNoteFromServer(notes, true);

										// The selection can be cleared here because
										// deleteNoteFromServer has already copied what it needs
										// into ids and jo before it returns.
										multiEmailNotesList.clear();

									} else {

										for (int i = 0; i < multiEmailNotesList
												.size(); i++) {
											final MyNotesData myNotedata = multiEmailNotesList
													.get(i);

											if (myNotedata.getNoteId().equals(
													"0")) {
												nDao.deleteNote(myNotedata
														.getId());
											} else {
											MyNotesData note = new MyNotesData(
													myNotedata.getId(),
													myNotedata.getNoteId(),
													myNotedata.getNoteText()
															.toString(),
													myNotedata.getNoteType(),
													currentDate,
													myNotedata
															.getNoteReminder(),
													"2", "1");
											nDao.update(note);
										}
										}

										// The offline success dialog below does not clear the
										// selection itself, so it is cleared here first.
										multiEmailNotesList.clear();

										try {

											AlertDialog.Builder adialog = new AlertDialog.Builder(
													MyNotesListActivity.this);
											TextView title = new TextView(
													MyNotesListActivity.this);
											title.setTextSize(20);
											title.setGravity(Gravity.CENTER);
											title.setText("Notes deleted successfully");
											title.setPadding(10, 10, 10, 10);
											title.setTypeface(null,
													Typeface.BOLD);
											adialog.setView(title);
											adialog.setPositiveButton(
													"Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {

															myNoteList = nDao
																	.selectNotes();
															mAdapter.notifyDataSetChanged();

															if (myNoteList == null
																	|| myNoteList
																			.size() == 0) {
																emptylistLayout
																		.setVisibility(View.VISIBLE);
																allListLayoutId
																		.setVisibility(View.GONE);

																emailNotes
																		.setVisibility(View.GONE);
																deleteNotes
																		.setVisibility(View.GONE);

															} else {
																emptylistLayout
																		.setVisibility(View.GONE);
																allListLayoutId
																		.setVisibility(View.VISIBLE);

																emailNotes
																		.setVisibility(View.VISIBLE);
																deleteNotes
																		.setVisibility(View.VISIBLE);
															}

															dialog.dismiss();
														}
													}
											);
											adialog.show();

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
					
					adialog.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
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

		emailNotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same empty-selection prompt as bulk delete; no email intent is built.
				if(multiEmailNotesList.isEmpty()){
					try {

						AlertDialog.Builder adialog = new AlertDialog.Builder(
								MyNotesListActivity.this);
						TextView title = new TextView(MyNotesListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Please select at-least one note.");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);
						adialog.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});

						adialog.show();

					} catch (Exception e) {

						e.printStackTrace();
					}
					
				}else{

					// Numbers the notes in selection order, starting at 1. For "Buy milk" then
					// "Call", the body is "Your Notes\n1  Buy milk.\n\n\n2  Call.\n\n", so each
					// note after the first follows two blank lines.
					String mailMatter = "Your Notes";
					for (int i = 0; i < multiEmailNotesList.size(); i++) {

						mailMatter = mailMatter
								+ "\n"
								+ (i + 1)
								+ "  "
								+ multiEmailNotesList
										.get(i)
										.getNoteText()
								+ ".\n\n";
					}

					// The mailto: URI has no address, so the user fills in the recipient. If no
					// app accepts the intent, the ActivityNotFoundException is caught and only
					// logged.
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:")); // only email apps should
															// handle this
					intent.putExtra(Intent.EXTRA_SUBJECT, "My Notes");
					intent.putExtra(Intent.EXTRA_TEXT, mailMatter);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

			}
		});

		mynoteslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent in = new Intent(MyNotesListActivity.this,
						EditMyNotesActivity.class);
				in.putExtra(ConstantData.MT_MODE, ConstantData.MT_EDIT_MODE);

				// arg2 is the tapped position, which picks the note out of myNoteList before the
				// edit screen opens.
				myNote = myNoteList.get(arg2);

				startActivity(in);
			}
		});

		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);

		eventHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// finish and the exit animation share one try, so a failure in either is only
				// logged.
				try {
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(MyNotesListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// setting up gradient color for Heading Speaker details
		View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		try {
			Utility.createGradientDrawable(speakerHeaderId);
		} catch (Exception e) {
		}

		// Showing Top Sponsor Banner
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView, bannerWebView2,
					"my_notes", MyNotesListActivity.this);
		} catch (Exception e) {
		}

		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);
		try {
			// The shared background is applied only when GridHome has one set; otherwise the
			// layout's own background stays.
			if (GridHome.app_background_image != null)
				sponsorMenuInner
						.setBackgroundDrawable(GridHome.app_background_image);
		} catch (Exception e) {
		}

		// Tracking Report
		Date date = new Date();
		// Records one MY_NOTES_LIST_VIEW entry per onCreate, with GridHome.attId, the event id,
		// the device id and the current time as a Timestamp string.
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		ReportDataHelper rdh = rdp.new ReportDataHelper(this);
		rdh.insertTrackReportIntoDB(GridHome.attId, ConstantData.EVENT_Id,
				"MY_NOTES_LIST_VIEW", ConstantData.EVENT_Id,
				ConstantData.DEVICEID, new Timestamp(date.getTime())
						.toString());

	}

	/**
	 * Resets myNote to a new empty MyNotesData, then opens EditMyNotesActivity in create mode.
	 * Both the create button and the add icon call this.
	 */
	private void callNoteDetail() {
		myNote = new MyNotesData();
		Intent in = new Intent(MyNotesListActivity.this,
				EditMyNotesActivity.class);
		in.putExtra(ConstantData.MT_MODE, ConstantData.MT_CREATE_MODE);
		startActivity(in);
	}

	/**
	 * Sends one request that deletes all the given notes on the server, then settles their local
	 * rows by the reply. Server ids are joined with commas, so notes with ids "12" and "15" give
	 * notes_ids "12,15"; their local ids go into ids in the same order. A progress dialog shows
	 * while the worker thread posts, and the success dialog appears after the reply is handled,
	 * whatever the status was. multiple only chooses between singular and plural text.
	 */
	private void deleteNoteFromServer(ArrayList<MyNotesData> data,final boolean multiple) {

		ids = new long[data.size()];

		jo = new JSONObject();

		try {
			String note_ids = "";
			for (int i = 0; i < data.size(); i++) {
				ids[i] = data.get(i).getId();

				// The last id gets no trailing comma; one note with id "7" gives just "7".
				if (i == data.size() - 1) {
					note_ids = note_ids + data.get(i).getNoteId();
				} else {
					note_ids = note_ids + data.get(i).getNoteId() + ",";
				}
			}

			jo.put("notes_ids", note_ids);
			jo.put("operation", "2");

		} catch (Exception e) {

		}
		// Shown before the thread starts, and dismissed first thing in the posted reply handler.
		GridHome.ut_obj.callProgressDialog("Please Wait..",
				MyNotesListActivity.this);

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Runs off the main thread. All UI work and DAO updates after it are posted
				// through handler.
				final String response = GridHome.ut_obj.postNoteTodoData(
						ConstantData.NOTES_TODO_API, jo.toString(),
						MyNotesListActivity.this);
				handler.post(new Runnable() {
					@Override
					public void run() {
						GridHome.ut_obj.callProgressDialogDismiss();

						// String.valueOf turns a null response into the text "null" for the log.
						Log.e("response", String.valueOf(response));

						try {
							JSONObject jObj = new JSONObject(response);
							String status = jObj.getString("Status");
							// On "1" the local rows are removed for good. Any other status puts
							// the rows back to sync flag "1", the same flag the offline path sets.
							// If the reply can't be parsed, the rows also get flag "1".
							if (status.equals("1")) {
								for (int i = 0; i < ids.length; i++) {
									nDao.deleteNote(ids[i]);
								}

							} else {
								for (int i = 0; i < ids.length; i++) {
									nDao.updateSync(ids[i], "1");
								}
							}
						} catch (Exception e) {
							for (int i = 0; i < ids.length; i++) {
								nDao.updateSync(ids[i], "1");
							}
						}

						// Reached after either branch above, so the user always sees the success
						// text once the reply is handled.
						try {

							AlertDialog.Builder adialog = new AlertDialog.Builder(
									MyNotesListActivity.this);
							TextView title = new TextView(
									MyNotesListActivity.this);
							title.setTextSize(20);
							title.setGravity(Gravity.CENTER);
							
							if(multiple){title.setText("Notes deleted successfully");}else{title.setText("Note deleted successfully");}
							title.setPadding(10,10,10,10);
							title.setTypeface(null, Typeface.BOLD);
							adialog.setView(title);
							adialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

											// Same reload and empty-state toggle as the offline
											// paths, run when Ok is pressed.
											multiEmailNotesList.clear();
											myNoteList = nDao.selectNotes();
											mAdapter.notifyDataSetChanged();

											if (myNoteList == null
													|| myNoteList.size() == 0) {
												emptylistLayout
														.setVisibility(View.VISIBLE);
												allListLayoutId
														.setVisibility(View.GONE);

												emailNotes
														.setVisibility(View.GONE);
												deleteNotes
														.setVisibility(View.GONE);

											} else {
												emptylistLayout
														.setVisibility(View.GONE);
												allListLayoutId
														.setVisibility(View.VISIBLE);

												emailNotes
														.setVisibility(View.VISIBLE);
												deleteNotes
														.setVisibility(View.VISIBLE);
											}

											dialog.dismiss();
										}
									});
							adialog.show();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			}
		}).start();

	}

	@Override
	public void onBackPressed() {

		// Plays the same exit animation as the dashboard button after the activity finishes.
		super.onBackPressed();
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(MyNotesListActivity.this);
	}

	/**
	 * Converts density-independent pixels to whole pixels for this screen, truncating; 90 dp at
	 * density 2.0 becomes 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Adapter over myNoteList that draws each note's text and a checkbox image. When a checkbox is
	 * tapped, it keeps each note's selected flag and multiEmailNotesList in step.
	 */
	class MyNotesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return myNoteList == null ? 0 : myNoteList.size();
		}

		@Override
		public MyNotesData getItem(int position) {
			return myNoteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, not database ids.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// menu type count
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			// current menu type
			return 1;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {

			// A newly inflated row gets a ViewHolder, which stores itself as the view's tag.
			// Recycled rows reuse the tag read on the next line.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.mynote_item, null);
				new ViewHolder(convertView);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			final MyNotesData item = getItem(position);

			holder.mynoteTitle.setText(item.getNoteText());

			// The image is set from the item's flag on every bind, because a recycled view may
			// still show the state of another row.
			if (item.isSelected()) {
				holder.checkbox.setBackgroundResource(R.drawable.check_box_selected);
			} else {
				holder.checkbox.setBackgroundResource(R.drawable.check_box);
			}

			// A new listener is set on each bind so it captures this row's item and holder. A tap
			// flips the flag, adds or removes the object in multiEmailNotesList, and swaps the
			// image without refreshing the whole list.
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (item.isSelected()) {
						item.setSelected(false);
						multiEmailNotesList.remove(item);
						holder.checkbox.setBackgroundResource(R.drawable.check_box);
					} else {
						item.setSelected(true);
						multiEmailNotesList.add(item);
						holder.checkbox.setBackgroundResource(R.drawable.check_box_selected);
					}
				}
			});

			return convertView;
		}

		/**
		 * Holds the title and checkbox lookups for one row view, so they run only when the row is
		 * inflated.
		 */
		class ViewHolder {
			TextView mynoteTitle;
			ImageButton checkbox;

			public ViewHolder(View view) {
				mynoteTitle = (TextView) view.findViewById(R.id.mynote_title);
				checkbox = (ImageButton) view.findViewById(R.id.checkbox);
				view.setTag(this);
			}
		}
	}

}
