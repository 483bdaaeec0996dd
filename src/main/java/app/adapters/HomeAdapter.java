/*
 * Shows a list of Message entries as rows with an image decoded from each payload and the message
 * key as its label. Views are recycled through a HomeViewHolder kept in the view tag, so lookups
 * run only when a row is first inflated.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririx.socialmedia.R;

import app.model.Message;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
	private Context context;
	private List<Message> items;


	private LayoutInflater inflater;

	public HomeAdapter(Context context, List<Message> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Message, so callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HomeViewHolder holder;
		if (convertView == null) {
			holder = new HomeViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with false applies the parent's layout params without attaching
			// the row, since the list attaches it.
			convertView = inflater.inflate(R.layout.home_page_adapter, parent,
					false);

			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.label = (TextView) convertView.findViewById(R.id.txt);

			convertView.setTag(holder);
		} else {

			holder = (HomeViewHolder) convertView.getTag();
		}

		// The whole payload is decoded on every bind, so a recycled row always shows the image of
		// the item it now holds.
		Bitmap bitmap =
				BitmapFactory.decodeByteArray(items.get(position).getPayload(), 0, items.get(position).getPayload().length);
		holder.icon.setImageBitmap(bitmap);
		holder.label.setText(items.get(position).getKey());

		return convertView;
	}

	private class HomeViewHolder {
		private ImageView icon;
		private TextView label;
	}
}
