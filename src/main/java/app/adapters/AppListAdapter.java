/*
 * Shows a list of Message entries, each row with an image decoded from the message payload, the
 * message key as its label, and a checkbox that mirrors the author field read as "true" or
 * "false". Rows are recycled through an AppViewHolder kept in the view tag, and one listener per
 * checkbox finds its message through the position stored in the checkbox tag. Ticking or unticking
 * a box writes "true" or "false" both into the Message and into AppPrefs under the message key, so
 * the choice is kept by key outside this list.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririx.socialmedia.R;

import app.model.Message;

import prefs.AppPrefs;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

	private ArrayList<Message> apps;
	private Context context;
	/**
	 * Shared by getView and the checkbox listener, and overwritten by whichever of them ran last.
	 */
	private Message currentItem;
	private AppPrefs prefs;

	public AppListAdapter(Context context, ArrayList<Message> apps) {

		this.context = context;
		this.apps = apps;
		this.prefs = new AppPrefs(this.context);

	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Message, so callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getViewTypeCount() {

		return 200;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {

			holder = new AppViewHolder();
			view = layoutInflater.inflate(R.layout.list_apps, null);

			holder.nameView = (TextView) view.findViewById(R.id.appName);
			holder.iconView = (ImageView) view.findViewById(R.id.grid_image);

			holder.checkBox=(CheckBox) view.findViewById(R.id.checkBox2);


			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton view, boolean isChecked) {
					// The tag is set again on every bind, so a recycled checkbox always points at
					// the row it currently shows.
					int getPosition = (Integer) view.getTag();
					currentItem = apps.get(getPosition);
					if(view.isChecked()){
						currentItem.setAuthor("true");
						prefs.savePref(currentItem.getKey(), "true");
					}else{
						currentItem.setAuthor("false");
						prefs.savePref(currentItem.getKey(), "false");
					}


				}
			});


			// The holder is the main tag and is read back when a view is recycled; the two keyed
			// tags also expose the label and checkbox.
			view.setTag(holder);
			view.setTag(R.id.appName, holder.nameView);
			view.setTag(R.id.checkBox2, holder.checkBox);

		}else{
			holder = (AppViewHolder) view.getTag();
		}

		// This must come before setChecked below, because a change of checked state fires the
		// listener, which reads this tag and then saves the bound message's current value back to
		// prefs.
		holder.checkBox.setTag(position);
		currentItem = apps.get(position);

		Bitmap bitmap =
				BitmapFactory.decodeByteArray(apps.get(position).getPayload(), 0, apps.get(position).getPayload().length);
		holder.iconView.setImageBitmap(bitmap);
		holder.nameView.setText(apps.get(position).getKey());

		// Any author value other than "true", in any letter case, leaves the box unchecked.
		if(apps.get(position).getAuthor().equalsIgnoreCase("true")) holder.checkBox.setChecked(true);
		else holder.checkBox.setChecked(false);


		return view;
	}

	static class AppViewHolder{
		TextView nameView;
		ImageView iconView;
		CheckBox checkBox;
	}
}
