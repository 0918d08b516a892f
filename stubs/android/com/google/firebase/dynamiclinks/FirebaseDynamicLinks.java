/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (not served). getDynamicLink reads the
 * deep link from a received dynamic link (its "link" query parameter); createDynamicLink starts a
 * builder of long dynamic links.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The pending link in the intent, or a null result when the intent carries no dynamic link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    public DynamicLink.Builder createDynamicLink() {
        String packageName = null;
        try {
            packageName = FirebaseApp.getInstance().getApplicationContext().getPackageName();
        } catch (IllegalStateException noDefaultApp) {
            // No FirebaseApp: links are built without the Android package.
        }
        return new DynamicLink.Builder(packageName);
    }
}
