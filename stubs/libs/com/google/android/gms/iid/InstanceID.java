// Stand-in for Google Play services' com.google.android.gms.iid.InstanceID, which no registry
// serves: an id made once per install and kept in the app's preferences until it is removed.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
    private static final String PREFS = "com.google.android.gms.iid";
    private static final String KEY_ID = "id";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
