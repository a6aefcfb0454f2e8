package com.torbevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner whose tap opens a dialog of check boxes, so several items can be picked. The spinner
 * itself shows one line: the picked items joined by ", ", held as the only entry of _proxyAdapter.
 */
public class MultiSelectSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	public ArrayAdapter<String> _proxyAdapter;
	private String[] _items = new String[0];
	private boolean[] _selection = new boolean[0];

	public MultiSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		_proxyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		// This adapter always holds exactly one entry: the joined picks, which is "" when nothing
		// is picked.
		super.setAdapter(_proxyAdapter);
	}

	/**
	 * Replaces the choices; nothing is picked afterwards.
	 */
	public void setItems(List<String> items) {
		_items = items.toArray(new String[items.size()]);
		// _selection must stay the same length as _items, because getSelectedStrings and onClick
		// index both by the same position.
		_selection = new boolean[_items.length];
		_proxyAdapter.clear();
		_proxyAdapter.add(buildSelectedItemString());
	}

	/**
	 * Picks exactly the items equal to one of the given strings. The shown line is not refreshed.
	 */
	public void setSelection(String[] selection) {
		for (int i = 0; i < _items.length; i++) {
			_selection[i] = false;
			// Strings that match no item are ignored. Duplicate strings pick the item once.
			for (String s : selection) {
				if (_items[i].equals(s)) {
					_selection[i] = true;
				}
			}
		}
	}

	public List<String> getSelectedStrings() {
		List<String> selected = new ArrayList<String>();
		for (int i = 0; i < _items.length; i++) {
			if (_selection[i]) {
				selected.add(_items[i]);
			}
		}
		return selected;
	}

	public String buildSelectedItemString() {
		StringBuilder sb = new StringBuilder();
		for (String item : getSelectedStrings()) {
			// Example: items picked "A" and "C" give "A, C"; no picks give "".
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(item);
		}
		return sb.toString();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the row index into _items, because the dialog is built from _items in that
		// order.
		_selection[which] = isChecked;
		_proxyAdapter.clear();
		_proxyAdapter.add(buildSelectedItemString());
	}

	@Override
	public boolean performClick() {
		// The dialog is given _selection itself, so it opens with the current picks checked, and
		// onClick keeps the array in step.
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(_items, _selection, this)
				.show();
		// super.performClick is not called, so the spinner's own single-choice dropdown never
		// opens.
		return true;
	}
}
