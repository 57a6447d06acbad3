/*
 * Shows a dropdown of saved user records under an anchor view and reports the user's choice
 * through ItemCallback. The constructor stores the caller's list without copying it and setup
 * builds the ListView, its adapter and the PopupWindow; the adapter and the click handlers all
 * read that same items field. A tap or long press on a row reports the record and dismisses the
 * popup, and every dismissal is forwarded to the callback's onDismiss. The delete icon on a row
 * removes that record from UserRecordManager and from the list, and once the list is empty
 * release() clears all fields, so later show calls do nothing.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;

import java.util.LinkedList;

public class ListPopup {

	public Context context;
	public PopupWindow window;
	public ListView listView;
	public ListAdapter adapter;
	public LinkedList<UserRecord> items;
	public ItemCallback listener;
	public int width;

	public interface ItemCallback {
		abstract void onItemSelected(UserRecord accountBean);

		abstract void onDismiss();
	}

	public ListPopup(Context context, int width, LinkedList<UserRecord> items,
			ItemCallback listener) {
		// context must be assigned before setup, because setup builds the ListView and resolves
		// resources from it.
		this.context = context;
		this.items = items;
		setup(width, listener);
	}

	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids shift whenever a row above is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated and their child views looked up only once; a recycled view gets
			// its ViewHolder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResUtil.getLayoutID(DecryptUtil.decode(new byte[] {},
								new byte[] {}), context), null);
				viewHolder = new ViewHolder();
				viewHolder.setTextView((TextView) convertView
								.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), context)));
				viewHolder.setImageView((ImageView) convertView
								.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[] {}, new byte[] {}), context)));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.getTextView().setText(items.get(position).getUserName());
			// Removes the saved record; clears the last login if it was this one
			viewHolder.getImageView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The record is removed from storage before the last-login check, but
							// the list entry is kept until after that check, because the check
							// still reads items.get(position).
							UserRecordManager.removeRecord(items.get(position));
							UserRecord lastLogin = UserRecordManager.getLastLogin();
							if (lastLogin != null && !items.isEmpty() && lastLogin.getUserId().equals(items.get(position).getUserId())) {
								SDKData.setUserLastLogin("");		
							}
							items.remove(position);
							notifyDataSetChanged();
							// Deleting the last row releases the whole popup, so the instance
							// cannot be shown again.
							if (items.isEmpty()) {
								release();
							}
						}
					});
			return convertView;
		}

		public class ViewHolder {
			public TextView textView;
			public ImageView imageView;

			public TextView getTextView() {
				return textView;
			}
			public void setTextView(TextView textView) {
				this.textView = textView;
			}
			public ImageView getImageView() {
				return imageView;
			}
			public void setImageView(ImageView imageView) {
				this.imageView = imageView;
			}

		}

	}

	public final void setup(int width, ItemCallback listener) {
		this.width = width;
		this.listener = listener;

		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(new ColorDrawable(Color.parseColor(DecryptUtil.decode(new byte[] {}, new byte[] {}))));
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[] {}, new byte[] {}), context));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null listener is allowed; the popup still closes.
				if (listener != null) {
					listener.onItemSelected(items.get(position));
				}
				if (window != null) {
					window.dismiss();
				}
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					listener.onItemSelected(items.get(position));
				}
				if (window != null) {
					window.dismiss();
				}
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}

		});
		window = new PopupWindow(listView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setFocusable(true);
		window.setTouchable(true);
		// Along with the focusable flag, this lets a touch outside the list close the popup, which
		// also fires onDismiss.
		window.setOutsideTouchable(true);
		adapter = new ListAdapter();
		listView.setAdapter(adapter);
		// The listener set below runs on every dismissal, whether from a row click, an outside
		// touch, show() or release().
		adapter.notifyDataSetChanged();
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss();
				}
			}

		});

	}

	// Shows the list below the anchor; hides it when already showing or empty
	public void show(View anchor) {
		// Acts as a toggle: a call while the popup is showing closes it. With no items it also
		// closes, and after release() window is null, so nothing happens.
		if (window != null) {
			if (items != null && items.size() != 0 && !window.isShowing()) {
				window.showAsDropDown(anchor);
			} else {
				window.dismiss();
			}
		}
	}

	public void release() {
		// Dismissing before listener is cleared lets the callback still receive onDismiss.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		window = null;
		context = null;
		listView = null;
		adapter = null;
		listener = null;
		items = null;
	}

}
