package com.welratro.notif;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the contacts that get their own colour: one table with the name, the national phone
 * number and the R, G, B parts of the colour.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "contactsManager";
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_R = "R";
	private static final String KEY_G = "G";
	private static final String KEY_B = "B";
	/**
	 * Rows are matched by both name and number when updated or deleted.
	 */
	private static final String WHERE_NAME_AND_NUMBER = KEY_NAME + " = ? AND " + KEY_PH_NO + " = ?";

	/**
	 * Only hands the context on: ActivityCallerColor builds its handler before it has a base
	 * context, and the database is opened on first use.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_NAME + " TEXT, " + KEY_PH_NO + " INTEGER, " + KEY_R + " INTEGER, " + KEY_G + " INTEGER, "
				+ KEY_B + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		onCreate(db);
	}

	public void AddContact(Contact contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		values.put(KEY_R, contact.get_R());
		values.put(KEY_G, contact.get_G());
		values.put(KEY_B, contact.get_B());
		getWritableDatabase().insert(TABLE_CONTACTS, null, values);
	}

	/**
	 * True when a stored contact has this national number.
	 */
	public boolean IsContactExist(long phone) {
		try (Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[]{KEY_ID},
				KEY_PH_NO + " = ?", new String[]{String.valueOf(phone)}, null, null, null)) {
			return cursor.moveToFirst();
		}
	}

	/**
	 * Every stored contact in the order it was added, as an ArrayList since callers cast it.
	 */
	public List<Contact> GetAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		try (Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, null, null, null, null, null, KEY_ID)) {
			while (cursor.moveToNext()) {
				contacts.add(new Contact(cursor.getInt(0), cursor.getString(1), cursor.getLong(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)));
			}
		}
		return contacts;
	}

	public void updateRGB(String name, long phone, int r, int g, int b) {
		ContentValues values = new ContentValues();
		values.put(KEY_R, r);
		values.put(KEY_G, g);
		values.put(KEY_B, b);
		getWritableDatabase().update(TABLE_CONTACTS, values, WHERE_NAME_AND_NUMBER,
				new String[]{name, String.valueOf(phone)});
	}

	public void deletebynum(String name, long phone) {
		getWritableDatabase().delete(TABLE_CONTACTS, WHERE_NAME_AND_NUMBER, new String[]{name, String.valueOf(phone)});
	}
}
