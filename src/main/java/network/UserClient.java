package network;

import android.content.Context;

/** The downline users for the credit/debit form's user field (usersUrl): "USER", or "NOUSER" when there are none. */
public class UserClient extends UsersLoader {

    public static UserClient instance;

    public UserClient(Context context) {
        super(context);
        emptyTag = "NOUSER";
    }

    public static UserClient getInstance(Context context) {
        if (instance == null) {
            instance = new UserClient(context);
        }
        return instance;
    }
}
