/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView from the SwipeMenuListView library,
 * not the real library: a small working replacement without its sliding animation. Each row is
 * the adapter's view with the row's menu buttons beside it, hidden until the row is swiped to
 * the left; a swipe to the right hides them again. A tap on a button is reported to the
 * OnMenuItemClickListener, and the menu closes unless the listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private int mOpenPosition = INVALID_POSITION;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mOpenPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			// Takes the gesture from the row's own clickable views.
			mSwiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mSwiping && isHorizontalSwipe(ev)) {
				mSwiping = true;
				cancelListTouch(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping) {
				mSwiping = false;
				cancelListTouch(ev);
				int position = pointToPosition((int) mDownX, (int) mDownY);
				// Any leftward swipe past the touch slop opens the row's menu at once, while the
				// SwipeMenuListView library opens it only after a drag over half the menu's width
				// or a fling; a rightward swipe on any row closes every open menu.
				openMenu(ev.getX() < mDownX ? position : INVALID_POSITION);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mSwiping = false;
			break;
		}
		return mSwiping || super.onTouchEvent(ev);
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}

	/** A swipe is no tap: the list drops its pressed row and pending click. */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** Shows the menu of the row at position, and hides every other; INVALID_POSITION hides all. */
	private void openMenu(int position) {
		mOpenPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			MenuRow row = (MenuRow) getChildAt(i);
			row.showMenu(row.position == mOpenPosition);
		}
	}

	private class MenuRow extends LinearLayout {
		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		int position;

		MenuRow(SwipeMenu menu) {
			super(SwipeMenuListView.this.getContext());
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				menuView.addView(createItemView(items.get(i), i));
			}
			addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
		}

		private View createItemView(SwipeMenuItem item, final int index) {
			TextView view = new TextView(getContext());
			view.setText(item.title);
			view.setTextColor(item.titleColor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
			view.setGravity(Gravity.CENTER);
			view.setBackgroundDrawable(item.background);
			view.setLayoutParams(new LinearLayout.LayoutParams(item.width,
					LayoutParams.MATCH_PARENT));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener == null
							|| !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
						openMenu(INVALID_POSITION);
					}
				}
			});
			return view;
		}

		void setContent(View view) {
			if (view == content) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			content = view;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// The content gets weight 1 with zero width, so showing the menu squeezes the content
			// into the width left over, whereas the library slides the full-width content to the
			// left to uncover the menu.
			addView(view, 0, new LinearLayout.LayoutParams(0,
					lp != null ? lp.height : LayoutParams.WRAP_CONTENT, 1));
		}

		void showMenu(boolean show) {
			menuView.setVisibility(show && !menu.getMenuItems().isEmpty() ? VISIBLE : GONE);
		}
	}

	/** Wraps the app's adapter so each of its row views comes inside a MenuRow. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = (MenuRow) convertView;
			if (row == null) {
				SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				row = new MenuRow(menu);
			}
			row.setContent(mAdapter.getView(position, row.content, parent));
			row.position = position;
			row.showMenu(position == mOpenPosition);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
