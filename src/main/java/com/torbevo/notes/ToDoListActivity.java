package com.torbevo.notes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ToDoListActivity extends Activity{
	SwipeMenuListView todolist;
	ToDoAdapter mAdapter;
	List<MyNotesData> multiEmailList = new ArrayList<MyNotesData>();
	/**
	 * Replaced as a whole by nDao.selectTodo after deletes rather than edited in place, except in
	 * the online swipe delete of an id "0" row.
	 */
	private List<MyNotesData> todoList;
	NotesDAO nDao = new NotesDAO(ToDoListActivity.this); 
	View emptylistLayout;
	Button createNote;
	ImageView addNote;
	TextView emailToDos, deleteToDos;
	JSONObject jo;
	/**
	 * Passes the item to edit, or a fresh blank item, to EditTodoActivity. It is set just before
	 * that activity starts.
	 */
	public static MyNotesData toDo=new MyNotesData();
	View allListLayoutId;
	/**
	 * Local row ids of the notes in the last server delete. They are kept in a field so the
	 * response handler posted later can update or delete those rows.
	 */
	long[] ids;

	/**
	 * Created on the UI thread, so work posted from the network thread runs where dialogs and
	 * views may be touched.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_todolist);
		allListLayoutId = findViewById(R.id.allListLayoutId);
		emptylistLayout = (View) findViewById(R.id.emptylistLayout);
		createNote = (Button) findViewById(R.id.createNote);
		addNote = (ImageView) findViewById(R.id.addNote);
		emailToDos = (TextView) findViewById(R.id.mailToDo);
		deleteToDos = (TextView) findViewById(R.id.deleteToDo);
		
		Utility.createGradientColorNotes(createNote);
		// Loaded before the adapter exists and used below to choose between the list layout and
		// the empty placeholder.
		todoList= nDao.selectTodo();
		// What was changed offline goes to the server now that the list opens.
		new NotesSync(this).start();
		// Styling failures are swallowed, so the screen still opens without the gradient.
		try {
			Utility.createGradientColor(emailToDos);
		} catch (Exception e) {
		}
		try {
			Utility.createGradientColor(deleteToDos);
		} catch (Exception e) {
		}
		// The create button and the add icon both open the editor in create mode.
		createNote.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				callNoteDetail();
			}
		});
		
		addNote.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				callNoteDetail();
			}
		});
		
		// An empty or null result shows the placeholder and hides the list and both action
		// buttons. The same four-view toggle is repeated after each delete.
		if(todoList!=null&&todoList.size()!=0){
			emptylistLayout.setVisibility(View.GONE);
			allListLayoutId.setVisibility(View.VISIBLE);
			emailToDos.setVisibility(View.VISIBLE);
			deleteToDos.setVisibility(View.VISIBLE);
		}else{
			emptylistLayout.setVisibility(View.VISIBLE);
			allListLayoutId.setVisibility(View.GONE);
			emailToDos.setVisibility(View.GONE);
			deleteToDos.setVisibility(View.GONE);
		}
		todolist = (SwipeMenuListView) findViewById(R.id.todolist);
		mAdapter = new ToDoAdapter();
		todolist.setAdapter(mAdapter);

		// The adapter returns view type 1 for every row, so every row gets the delete item. Any
		// other type would get an empty menu.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Create different menus depending on the view type
				switch (menu.getViewType()) {
				case 1:
					createDeleteMenu(menu);
					break;
				default:
					break;
				}
			}
			// Builds the single swipe item, a red "Delete" button 90 dp wide. It becomes menu
			// index 0 in the click listener below.
			private void createDeleteMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("Delete");
				// set item title fontsize
				deleteItem.setTitleSize(15);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		todolist.setMenuCreator(creator);

		// listener item click event
		todolist.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,final int index) {
				// Index 0 is the only item the creator adds, so this case is the swipe delete.
				switch (index) {
				case 0:
					// Taken by adapter position before the dialog opens and captured as final, so
					// the confirmation acts on this exact object.
					final MyNotesData myNotedata = todoList.get(position);
					try {
						AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
						TextView title = new TextView(ToDoListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Do you want to delete this To-do?");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);

						adialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								dialog.dismiss();
								// Timestamp in the device's default zone, written into the
								// rewritten note next to its reminder.
								SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date now = new Date();
								String currentDate = sdfDate.format(now);
								if(GridHome.ut_obj.checkInternetConection(ToDoListActivity.this)){
									// A row with note id "0" is deleted from the database and
									// removed from both lists right away, with no server call.
									// Other rows are rewritten, and deleteNoteFromServer later
									// refreshes the list from its dialog.
									if(myNotedata.getNoteId().equals("0")){
										nDao.deleteNote(myNotedata.getId());
										todoList.remove(myNotedata);
										multiEmailList.remove(myNotedata);
										mAdapter.notifyDataSetChanged();
										if (todoList.isEmpty()) {
											emptylistLayout.setVisibility(View.VISIBLE);
											allListLayoutId.setVisibility(View.GONE);
											emailToDos.setVisibility(View.GONE);
											deleteToDos.setVisibility(View.GONE);
										}
									}else{
										// The last argument "0" is the sync flag.
										// deleteNoteFromServer deletes the row when the server
										// answers Status "1", and otherwise sets the flag to "1".
										MyNotesData note= new MyNotesData(myNotedata.getId(), myNotedata.getNoteId(), myNotedata.getNoteText().toString(), myNotedata.getNoteType(), currentDate,myNotedata.getNoteReminder(), "2", "0");
										nDao.update(note);
										ArrayList<MyNotesData> notes=new ArrayList<>();
										notes.add(note);
										deleteNoteFromServer(notes,false);
									}
									// An empty reminder means no alarm to cancel. A null reminder
									// or any failure in deleteReminder is swallowed, so the delete
									// still completes.
									try {
										if (!myNotedata.getNoteReminder().equals("")) {
											deleteReminder(myNotedata.getNoteReminder());
										}
									} catch (Exception e) {
									}
								}else{
									// Offline: the same local step, but the rewritten row gets
									// sync flag "1" and no request is sent. The list is reloaded
									// only when the user presses Ok on the dialog below.
									if(myNotedata.getNoteId().equals("0")){
										nDao.deleteNote(myNotedata.getId());
									}else{
										MyNotesData note= new MyNotesData(myNotedata.getId(), myNotedata.getNoteId(), myNotedata.getNoteText().toString(), myNotedata.getNoteType(), currentDate,myNotedata.getNoteReminder(), "2", "1");
										nDao.update(note);
									}
									try {
										if (!myNotedata.getNoteReminder().equals("")) {
											deleteReminder(myNotedata.getNoteReminder());
										}
									} catch (Exception e) {
									}
									try {
										AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
										TextView title = new TextView(ToDoListActivity.this);
										title.setTextSize(20);
										title.setGravity(Gravity.CENTER);
										title.setText("To-do item deleted successfully");
										title.setPadding(10, 10, 10, 10);
										title.setTypeface(null, Typeface.BOLD);
										adialog.setView(title);

										adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id)
											{
												// Reloads from the database instead of removing the
												// object, so the list shows whatever selectTodo now
												// returns for the deleted or rewritten row.
												multiEmailList.clear();
												todoList= nDao.selectTodo();
												mAdapter.notifyDataSetChanged();
												if(todoList!=null&&todoList.size()!=0){
													emptylistLayout.setVisibility(View.GONE);
													allListLayoutId.setVisibility(View.VISIBLE);
													emailToDos.setVisibility(View.VISIBLE);
													deleteToDos.setVisibility(View.VISIBLE);
												}else{
													emptylistLayout.setVisibility(View.VISIBLE);
													allListLayoutId.setVisibility(View.GONE);
													emailToDos.setVisibility(View.GONE);
													deleteToDos.setVisibility(View.GONE);
												}
												dialog.dismiss();
											}
										});

										adialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
						});
						adialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id)
							{
								dialog.dismiss();
							}
						});

						adialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

		// The body is numbered in tick order. For example, ticking "Milk" (no reminder) and then
		// "Call" (reminder r) gives "Your To-dos\n1  Milk.\n\n\n2  Call.\nReminder time: r\n\n".
		emailToDos.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				if(multiEmailList.isEmpty()){
					try {
						AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
						TextView title = new TextView(ToDoListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Please select at-least one To-do item");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);

						adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id)
							{
								dialog.dismiss();
							}
						});

						adialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					String mailMatter = "Your To-dos";
					for(int i=0;i<multiEmailList.size();i++){
						if(multiEmailList.get(i).getNoteReminder()!=null&&!multiEmailList.get(i).getNoteReminder().equals("")){
							mailMatter = mailMatter + "\n" + (i+1) + "  " + multiEmailList.get(i).getNoteText()+ "." + "\n" + "Reminder time: " + multiEmailList.get(i).getNoteReminder()+ "\n" + "\n";
						}else{
							mailMatter = mailMatter + "\n" + (i+1) + "  " + multiEmailList.get(i).getNoteText()+".\n"+ "\n";
						}
					}
					// ACTION_SENDTO with a bare mailto: URI offers only email apps. If none is
					// installed, the exception is logged and nothing is shown to the user.
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:"));
					intent.putExtra(Intent.EXTRA_SUBJECT, "My To-dos");
					intent.putExtra(Intent.EXTRA_TEXT, mailMatter);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Bulk delete of the ticked items. It follows the same per-row rules as the swipe delete,
		// applied to each entry of multiEmailList.
		deleteToDos.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(multiEmailList.isEmpty()){
					try {
						AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
						TextView title = new TextView(ToDoListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Please select at-least one To-do item");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);

						adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id)
							{
								dialog.dismiss();
							}
						});

						adialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
						TextView title = new TextView(ToDoListActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText("Are you sure you want to delete these to do items?");
						title.setPadding(10, 10, 10, 10);
						title.setTypeface(null, Typeface.BOLD);
						adialog.setView(title);

						adialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								dialog.dismiss();
								SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date now = new Date();
								String currentDate = sdfDate.format(now);
								if(GridHome.ut_obj.checkInternetConection(ToDoListActivity.this)){
									// Only rows with a server id are collected into notes, and
									// each is sent with one request. Rows with id "0" are deleted
									// locally inside the loop.
									ArrayList<MyNotesData> notes=new ArrayList<>();
									for(int i=0;i<multiEmailList.size();i++){
										MyNotesData myNotedata = multiEmailList.get(i);
										if(myNotedata.getNoteId().equals("0")){
											nDao.deleteNote(myNotedata.getId());
										}else{
											MyNotesData note= new MyNotesData(myNotedata.getId(), myNotedata.getNoteId(), myNotedata.getNoteText().toString(), myNotedata.getNoteType(), currentDate,myNotedata.getNoteReminder(), "2", "0");
											nDao.update(note);
											notes.add(note);
										}
										try {
											if (!myNotedata.getNoteReminder().equals("")) {
												deleteReminder(myNotedata.getNoteReminder());
											}
										} catch (Exception e) {
										}
									}
									// The online list refresh happens only in this call's reply
									// dialog, so the call is made for every online bulk delete.
									// Its boolean chooses the plural message.
									deleteNoteFromServer(notes,true);
									multiEmailList.clear();
								}else{
									// Offline loop: the same local deletes and rewrites as online,
									// but with sync flag "1" and no request.
									for(int i=0;i<multiEmailList.size();i++){
										MyNotesData myNotedata = multiEmailList.get(i);
										if(myNotedata.getNoteId().equals("0")){
											nDao.deleteNote(myNotedata.getId());
										}else{
											MyNotesData note= new MyNotesData(myNotedata.getId(), myNotedata.getNoteId(), myNotedata.getNoteText().toString(), myNotedata.getNoteType(), currentDate,myNotedata.getNoteReminder(), "2", "1");
											nDao.update(note);
										}
										try {
											if (!myNotedata.getNoteReminder().equals("")) {
												deleteReminder(myNotedata.getNoteReminder());
											}
										} catch (Exception e) {
										}
									}
									multiEmailList.clear();
									try {
										AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
										TextView title = new TextView(ToDoListActivity.this);
										title.setTextSize(20);
										title.setGravity(Gravity.CENTER);
										title.setText("To-do item deleted successfully");
										title.setPadding(10, 10, 10, 10);
										title.setTypeface(null, Typeface.BOLD);
										adialog.setView(title);

										adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) 
											{
												todoList= nDao.selectTodo();
												mAdapter.notifyDataSetChanged();
												if(todoList!=null&&todoList.size()!=0){
													emptylistLayout.setVisibility(View.GONE);
													allListLayoutId.setVisibility(View.VISIBLE);
													emailToDos.setVisibility(View.VISIBLE);
													deleteToDos.setVisibility(View.VISIBLE);
												}else{
													emptylistLayout.setVisibility(View.VISIBLE);
													allListLayoutId.setVisibility(View.GONE);
													emailToDos.setVisibility(View.GONE);
													deleteToDos.setVisibility(View.GONE);
												}
												dialog.dismiss();
											}
										});

										adialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
						});
						adialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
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

		todolist.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
			{
				Intent in=new Intent(ToDoListActivity.this, EditTodoActivity.class);
				in.putExtra(ConstantData.MT_MODE, ConstantData.MT_EDIT_MODE);
				toDo=todoList.get(arg2);
				startActivity(in);
			}
		});
		// Finishes with the same exit animation as the back key.
		Button eventHome=(Button)findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		eventHome.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(ToDoListActivity.this);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		View speakerHeaderId = (View)findViewById(R.id.speakerColorHeaderId);
		try {
			Utility.createGradientDrawable(speakerHeaderId);
		}catch (Exception e) {}
		try{	
			ImageView bannerWebView=(ImageView)findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2=(ImageView)findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView,bannerWebView2,"things_to_do",ToDoListActivity.this);
		}catch(Exception u)
		{
			
		}
		
		View sponsorMenuInner = (View)findViewById(R.id.sponsorMenuInner);
		try
		{
			if(GridHome.app_background_image!=null)
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
		}catch (Exception e) {}
		
		
		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(ToDoListActivity.this);
		ReportDataProcessor.ReportDataHelper mHelper = rdp.new ReportDataHelper(ToDoListActivity.this);
		Timestamp ts=new Timestamp(date.getTime());
		mHelper.insertTrackReportIntoDB(GridHome.attId, ConstantData.EVENT_Id, "TODO_LIST_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, ts.toString());
	}

	private void callNoteDetail(){
		toDo=new MyNotesData();
		Intent in=new Intent(ToDoListActivity.this, EditTodoActivity.class);
		in.putExtra(ConstantData.MT_MODE, ConstantData.MT_CREATE_MODE);
		startActivity(in);
	}
	class ToDoAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return todoList.size();
		}

		@Override
		public MyNotesData getItem(int position) {
			return todoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as id, so ids change when rows are removed.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// menu type count
			return 1;
		}

		/**
		 * Must stay 1 to match case 1 in the swipe menu creator, or rows lose their delete item.
		 */
		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder stores itself as the view's tag, so a recycled view reuses its looked-up
			// children.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),R.layout.todo_item,null);
				// the holder attaches itself to the view as its tag
				new ViewHolder(convertView);
			}
			final ViewHolder holder=(ViewHolder)convertView.getTag();
			final MyNotesData item = getItem(position);
			holder.todoTitle.setText(item.getNoteText());
			
			// The alarm icon shows only for a non-null, non-empty reminder.
			if(item.getNoteReminder()==null||item.getNoteReminder().equals("")){
				holder.imalarm.setVisibility(View.GONE);
			}else{
				holder.imalarm.setVisibility(View.VISIBLE);
			}

			// A stored "yyyy-MM-dd HH:mm:ss" value is shown as "dd-MMM-yyyy HH:mm", which drops
			// the seconds. On null or a parse failure the raw value is kept, so a non-empty
			// unparsable string is shown as is.
			String currentDate = item.getNoteReminder();
			try {
				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = sdfDate.parse(currentDate);
				SimpleDateFormat desDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
				currentDate = desDateFormat.format(d);
			} catch (Exception e) {
			}
			if(currentDate!=null&&!currentDate.equals("")){
				// The timezone label comes from the first event in GridHome.eventList.
				holder.datetime.setText(currentDate+" (" + GridHome.eventList.get(0).getTimezone()+")");
			}else{
				holder.datetime.setText("");
			}
			// Selection lives on the item, not on the view, so a recycled row shows the right box
			// state for the item now bound.
			if (item.isSelected()) {
				holder.checkbox.setBackgroundResource(R.drawable.check_box_selected);			
			}else {
				holder.checkbox.setBackgroundResource(R.drawable.check_box);
			}
			// A new listener is set on each bind and replaces the recycled view's old one. Each
			// tap therefore toggles the item currently bound and keeps multiEmailList in step with
			// isSelected.
			holder.checkbox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item.isSelected()){
						item.setSelected(false);
						multiEmailList.remove(item);
						holder.checkbox.setBackgroundResource(R.drawable.check_box); 
					}else {
						item.setSelected(true);
						multiEmailList.add(item);
						holder.checkbox.setBackgroundResource(R.drawable.check_box_selected);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView todoTitle;
			TextView datetime;
			ImageView imalarm;
			ImageButton checkbox;
			public ViewHolder(View view) 
			{
				todoTitle = (TextView) view.findViewById(R.id.todo_title);
				datetime = (TextView) view.findViewById(R.id.note_datetime);
				imalarm = (ImageView) view.findViewById(R.id.imalarm);
				checkbox = (ImageButton) view.findViewById(R.id.checkbox);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Sends one delete request for the given notes. Server ids are joined with commas, so ids 11
	 * and 12 give "11,12" and a single note gives "11". The request is posted on a worker thread
	 * while a progress dialog shows. The reply is handled back on the UI thread.
	 */
	private void deleteNoteFromServer(ArrayList<MyNotesData> notes,final boolean mutiple){
		// Parallel to notes: ids[i] is the local row id of notes.get(i), used to act on the local
		// rows once the reply arrives.
		ids=new long[notes.size()];
		jo = new JSONObject();
		String note_ids="";
		try {
			for(int i=0;i<notes.size();i++){
				ids[i]=notes.get(i).getId();
				if(i==notes.size()-1){
					note_ids=note_ids+notes.get(i).getNoteId();
				}else{
					note_ids=note_ids+notes.get(i).getNoteId()+",";
				}
			}
			jo.put("notes_ids",note_ids);
			jo.put("operation","2");
		} catch (Exception e1) {
		}
		// Dismissed in the posted runnable below, after the reply has been read.
		GridHome.ut_obj.callProgressDialog("Please Wait..", ToDoListActivity.this);
		new Thread(new Runnable() {
			public void run() {
				// The network call runs off the UI thread. Only the handler-posted part touches
				// views and dialogs.
				final String response=GridHome.ut_obj.postNoteTodoData(ConstantData.NOTES_TODO_API, jo.toString(), ToDoListActivity.this);
				handler.post(new Runnable() {
					@Override
					public void run() {
						GridHome.ut_obj.callProgressDialogDismiss();
						Log.e("response", response);
						try{
							JSONObject ob=new JSONObject(response);
							// Any parse failure or missing key leaves the rows marked deleted
							// with sync flag "1" for a later sync.
							if(ob.getString("Status").equals("1")){
								// Status "1" removes the rows for good. Any other status flags
								// them "1" for a later sync.
								for(int i=0;i<ids.length;i++){
									nDao.deleteNote(ids[i]);
								}
							}else{
								for(int i=0;i<ids.length;i++){
									nDao.updateSync(ids[i],"1");
								}
							}
						}catch(Exception e){
							for(int i=0;i<ids.length;i++){
								nDao.updateSync(ids[i],"1");
							}
						}
						try 
						{
							AlertDialog.Builder adialog = new AlertDialog.Builder(ToDoListActivity.this);
							TextView title = new TextView(ToDoListActivity.this);
							title.setTextSize(20);
							title.setGravity(Gravity.CENTER);
							// The success dialog appears whatever the server answered. mutiple
							// only chooses singular or plural text.
							if(mutiple){
								title.setText("To-do items deleted successfully");
							}else{
								title.setText("To-do item deleted successfully");
							}
							title.setPadding(10, 10, 10, 10);
							title.setTypeface(null, Typeface.BOLD);
							adialog.setView(title);

							adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) 
								{
									// Pressing Ok is what clears the selection and reloads the
									// list, so the rows stay on screen until then.
									multiEmailList.clear();
									todoList= nDao.selectTodo();
									mAdapter.notifyDataSetChanged();
									if(todoList!=null&&todoList.size()!=0){
										emptylistLayout.setVisibility(View.GONE);
										allListLayoutId.setVisibility(View.VISIBLE);
										emailToDos.setVisibility(View.VISIBLE);
										deleteToDos.setVisibility(View.VISIBLE);
									}else{
										emptylistLayout.setVisibility(View.VISIBLE);
										allListLayoutId.setVisibility(View.GONE);
										emailToDos.setVisibility(View.GONE);
										deleteToDos.setVisibility(View.GONE);
									}
									dialog.dismiss();
								}
							});

							adialog.show();
						} catch (Exception e) 
						{
							e.printStackTrace();
						}		
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() 
	{
		// Finishes with the exit animation used by the home button.
		super.onBackPressed();
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(ToDoListActivity.this);
	}

	/**
	 * For example, 90 dp at density 2.0 gives 180 px. Fractions are truncated by the int cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// cancels the alarm whose request code is the reminder time in millis
	private void deleteReminder(String reminder) throws Exception{
		// The event timezone text is normalised into an id TimeZone.getTimeZone accepts. For
		// example, "UTC +5 hours" becomes "UTC+5hours", then "GMT+5hours", then "GMT+5". "hours"
		// is stripped before "hour" so no stray "s" is left. An id Java does not recognise makes
		// getTimeZone fall back to GMT.
		String strLocalTZ=GridHome.eventList.get(0).getGettimezone();
		try {
			strLocalTZ=strLocalTZ.replace(" ", "");
		} catch (Exception e) {
		}
		try {
			strLocalTZ=strLocalTZ.replace("UTC", "GMT");
		} catch (Exception e) {
		}
		try {
			strLocalTZ=strLocalTZ.replace("hours", "");
		} catch (Exception e) {
		}
		try {
			strLocalTZ=strLocalTZ.replace("hour", "");
		} catch (Exception e) {
		}
		TimeZone eventTimezone = TimeZone.getTimeZone(strLocalTZ);
		AlarmManager manager = (AlarmManager)getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(eventTimezone);
		// The reminder is read as wall time in the event's zone, which fixes the absolute instant
		// the alarm was set for.
		Date d=sdf.parse(reminder);
		sdf.setTimeZone(TimeZone.getDefault());
		sdf.format(d);
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		c.setTime(d);

		// The int cast keeps only the low 32 bits of the millisecond value. The cancel matches
		// only an alarm registered with that same truncated request code and an equal
		// AlarmReceiver intent.
		int _id=(int) c.getTimeInMillis();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, _id, alarmIntent, 0);
		manager.cancel(pendingIntent);
	}
}
