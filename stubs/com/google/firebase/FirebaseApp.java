// Stand-in for Firebase's app registry: keeps the apps initialised in this process.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = new FirebaseApp();
        apps.add(app);
        System.out.println("Firebase initializeApp");
        return app;
    }
}
