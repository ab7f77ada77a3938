/*
 * Keeps the latest push token in a static field. Every received message is appended to a JSON
 * array stored as one string in default shared preferences. getMessages reads that array back for
 * FCMmessageActivity. Each append rewrites the whole array under a class lock.
 */
package com.PriviVia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Receives the push token and keeps the notifications received, for FCMmessageActivity to list. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set only by onNewToken, so it is null until a token arrives in this process.
     */
    public static String refreshedToken;
    private static final String MESSAGES_PREFERENCE = "fcmmessages";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        refreshedToken = token;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        // From the data payload, the text comes from "message", or from "body" when that key is
        // absent.
        String message = data.containsKey("message") ? data.get("message") : data.get("body");
        // A notification payload, when present, overrides both data values.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }
        try {
            JSONObject item = new JSONObject();
            item.put("title", title == null ? "" : title);
            item.put("message", message == null ? "" : message);
            item.put("date", new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(new Date()));
            // Without the lock, two messages handled at once could each read the same old array,
            // and one write would drop the other's entry.
            synchronized (MyFirebaseMessagingService.class) {
                JSONArray messages = getMessages(this).put(item);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // commit writes synchronously inside the lock, so the next reader sees this entry.
                prefs.edit().putString(MESSAGES_PREFERENCE, messages.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The notifications received so far, oldest first: objects with "title", "message" and "date". */
    public static JSONArray getMessages(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The default "[]" gives an empty array before any message; stored text that fails to
            // parse also gives an empty array instead of an exception.
            return new JSONArray(prefs.getString(MESSAGES_PREFERENCE, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
