/*
 * Holds one note or to-do as a plain value object. The no-argument constructor leaves every field
 * at its default, to be filled by the setters. The full constructor sets every stored column in
 * field order. NotesSync reads noteSync, lastOperation and the text fields to build its request,
 * and writes back the server's noteId and a cleared sync flag.
 */
package com.torbevo.notes;

/**
 * One note or to-do row of the mynotes table. id is the local row id; noteId is the server's id
 * ("0" until the server assigns one). Text fields start as "". selected is only screen state.
 */
public class MyNotesData {

	/**
	 * Local row key that NotesSync passes to NotesDAO to delete or update this row.
	 */
	private long id = 0;
	private String noteId = "";
	private String noteText = "";
	private String noteType = "";
	private String noteDate = "";
	private String noteReminder = "";
	/**
	 * NotesSync compares this with ConstantData.DB_OP_DELETE to decide whether a synced row is
	 * deleted or kept.
	 */
	private String lastOperation = "";
	/**
	 * NotesSync sends rows whose flag is "1" and sets it to "0" once the server accepts them.
	 */
	private String noteSync = "";
	/**
	 * Not a constructor argument, so every new object starts unselected.
	 */
	private boolean selected = false;

	public MyNotesData() {
	}

	/**
	 * Arguments are stored as given, so a null passed here replaces the "" default.
	 */
	public MyNotesData(long id, String noteId, String noteText, String noteType, String noteDate,
			String noteReminder, String lastOperation, String noteSync) {
		this.id = id;
		this.noteId = noteId;
		this.noteText = noteText;
		this.noteType = noteType;
		this.noteDate = noteDate;
		this.noteReminder = noteReminder;
		this.lastOperation = lastOperation;
		this.noteSync = noteSync;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getNoteText() {
		return noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(String noteDate) {
		this.noteDate = noteDate;
	}

	public String getNoteReminder() {
		return noteReminder;
	}

	public void setNoteReminder(String noteReminder) {
		this.noteReminder = noteReminder;
	}

	public String getLastOperation() {
		return lastOperation;
	}

	public void setLastOperation(String lastOperation) {
		this.lastOperation = lastOperation;
	}

	public String getNoteSync() {
		return noteSync;
	}

	public void setNoteSync(String noteSync) {
		this.noteSync = noteSync;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
