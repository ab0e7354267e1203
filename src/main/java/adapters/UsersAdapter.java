/*
 * Lists downline users by name and user name, and narrows them in place as search text changes.
 * The constructor copies every user. filter() rebuilds the displayed list from that copy and
 * refreshes, and the RecyclerView callbacks read only the displayed list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listener.TransferCallback;

/** The downline users list (name and user name), filtered by filter(text). */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

    public final Context context;
    /**
     * The caller's own list object. filter() clears and refills it, so the caller sees the
     * filtered contents too.
     */
    public List<UserBean> users;
    /**
     * Every user as of construction. filter() always searches this copy, so users hidden by one
     * query return when the text is erased.
     */
    public final List<UserBean> allUsers = new ArrayList<>();
    public TransferCallback callback;

    public UsersAdapter(Context context, List<UserBean> users, TransferCallback callback) {
        this.context = context;
        this.users = users;
        this.callback = callback;
        allUsers.addAll(users);
    }

    // Keeps the users whose name or user name contains the text
    public void filter(String charText) {
        // Lowercasing with the default locale on both sides makes the match case-insensitive:
        // "ram" matches "Ramesh".
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied before refilling from the full copy, so users that no
        // longer match disappear.
        users.clear();
        for (UserBean user : allUsers) {
            // Empty text keeps everyone. Otherwise a substring in either the name or the user name
            // is enough.
            if (charText.length() == 0 || user.getName().toLowerCase(Locale.getDefault()).contains(charText)
                    || user.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                users.add(user);
            }
        }
        // A full refresh is needed because the list's size and order may both have changed.
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.nameText.setText(users.get(position).getName());
        holder.usernameText.setText(users.get(position).getUsername());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds the two text views found once per inflated row.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, usernameText;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            usernameText = itemView.findViewById(R.id.username);
        }
    }
}
