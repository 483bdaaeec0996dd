/*
 * Keeps two separate stores behind one object: string pairs in a private SharedPreferences file
 * named AppPrefs, and rows in a private SQLite database. Each message call opens the database,
 * creates its table if it is absent, does its work and closes the database again, so no connection
 * stays open between calls.
 */
package prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.NotificationItem;

import java.util.ArrayList;

/**
 * The app's own preferences (which sites the home screen shows) and the stored push messages.
 */
public class AppPrefs {

	private Context context;
	private SharedPreferences preferences;

	public AppPrefs(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
	}

	public void savePref(String key, String value) {
		// commit() writes to disk before it returns, unlike apply(), so the value is saved once
		// this method ends.
		preferences.edit().putString(key, value).commit();
	}

	public String getPref(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	private SQLiteDatabase openMessages() {
		SQLiteDatabase db = context.openOrCreateDatabase("messages.db", Context.MODE_PRIVATE, null);
		// Because this runs on every open, the first insert or read on a fresh install also
		// creates the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS messages (message TEXT, author TEXT, dateTime TEXT)");
		return db;
	}

	public void insertMessage(String message, String author, String dateTime) {
		SQLiteDatabase db = openMessages();
		ContentValues values = new ContentValues();
		values.put("message", message);
		values.put("author", author);
		values.put("dateTime", dateTime);
		db.insert("messages", null, values);
		db.close();
	}

	/** The stored messages, oldest first. */
	public ArrayList<NotificationItem> getNotifications() {
		ArrayList<NotificationItem> notifications = new ArrayList<NotificationItem>();
		SQLiteDatabase db = openMessages();
		// Ordering by rowid keeps insertion order, and the column order here matches the
		// NotificationItem constructor's author, message and time.
		Cursor cursor = db.rawQuery("SELECT author, message, dateTime FROM messages ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			notifications.add(new NotificationItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		return notifications;
	}
}
