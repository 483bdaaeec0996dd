/*
 * Binds NotificationItem entries into a RecyclerView, each row showing author, message and time
 * plus a share button. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder, which inflate and fill a NotificationViewHolder. Tapping share shows the message in
 * a toast and opens a chooser for a plain-text send of the message and author.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belririx.socialmedia.R;

import app.model.NotificationItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<NotificationItem> notifications;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID, so rows carry no stable ids.
        return super.getItemId(position);
    }

    public NotificationViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_list, null);
        return new NotificationViewHolder(view);
    }

    public void bindHolder(final NotificationViewHolder holder, int position) {
        final NotificationItem item = notifications.get(position);
        holder.authorView.setText(item.getAuthor());
        holder.messageView.setText(item.getMessage());
        holder.timeView.setText(item.getTime());
        // A new listener is set on each bind, replacing the one from the item the recycled holder
        // showed before.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read from the holder's views at tap time, so it reflects what the
                // row shows when tapped.
                Toast.makeText(context, holder.messageView.getText().toString(), Toast.LENGTH_LONG).show();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the message, then a newline and a tab, then the author, so a
                // message "Hi" by "Sam" sends "Hi\n\tSam".
                sendIntent.putExtra(Intent.EXTRA_TEXT, holder.messageView.getText().toString() + "\n\t" + holder.authorView.getText().toString());
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only NotificationViewHolder instances.
        bindHolder((NotificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView authorView, messageView, timeView;
        private ImageView shareButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.authorView = (TextView) itemView.findViewById(R.id.authorName);
            this.messageView = (TextView) itemView.findViewById(R.id.messageContent);
            this.timeView = (TextView) itemView.findViewById(R.id.timeStamp);
            this.shareButton = (ImageView) itemView.findViewById(R.id.share);
        }
    }
}
