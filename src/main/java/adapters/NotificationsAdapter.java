/*
 * Shows notifications in a RecyclerView, binding each NoticesItem's message and timestamp into a
 * list_notification row. The list given at construction is the adapter's only data, read by both
 * getItemCount() and onBindViewHolder().
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.login.NoticesItem;

import java.util.List;

import listener.TransferCallback;

/** The notifications list: each row shows a notification's message and time. */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    public final Context context;
    /**
     * The caller's list, held directly, so the caller's later changes show only after it notifies
     * the adapter.
     */
    public final List<NoticesItem> notifications;

    /** The callback is the screen's reload; no row action calls it. */
    public NotificationsAdapter(Context context, List<NoticesItem> notifications, TransferCallback callback) {
        this.context = context;
        this.notifications = notifications;
    }

    /**
     * Caches the two text views per row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView message, timestamp;

        public ViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.notification_message);
            timestamp = view.findViewById(R.id.notification_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it lets the RecyclerView size and add
        // the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticesItem item = notifications.get(position);
        holder.message.setText(item.getMessage());
        holder.timestamp.setText(item.getTimestamp());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read with no check.
        return notifications.size();
    }
}
