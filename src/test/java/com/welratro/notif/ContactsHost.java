/*
 * Answers the app's contacts queries from the static people list, choosing the rows by the shape
 * of the URI: a phone lookup by digits, a single-segment query filtered by contact_id, or a picker
 * row by id. Each cursor handed out is also kept in served, so a test can check afterwards that
 * the app closed it. onCreate empties both lists, so a test has to add people only after the
 * provider has been created.
 */
package com.welratro.notif;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Android's contacts provider for the tests: the phone picker's row, the phone lookup and
 * the photo rows, from the people that a test adds.
 */
public class ContactsHost extends ContentProvider {

    /**
     * Each row is {id, name, number, has photo}. The list is static so that test code can fill it
     * while the provider instance answers the app.
     */
    static final List<Object[]> people = new ArrayList<>();
    /** Every cursor handed to the app, so that a test sees whether the app closed them. */
    static final List<Cursor> served = new ArrayList<>();

    /** Adds a person (id, name, number, has a photo) and returns the picker's answer for it. */
    static Uri add(long id, String name, String number, boolean photo) {
        // The returned URI is Phone.CONTENT_URI with the id appended, which the last branch of
        // rows matches by its last path segment.
        people.add(new Object[]{id, name, number, photo});
        return Uri.withAppendedPath(Phone.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        Cursor cursor = rows(uri, selection);
        served.add(cursor);
        return cursor;
    }

    private static Cursor rows(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("phone_lookup")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID});
            for (Object[] p : people) {
                // Only digits are compared, and only at the end: "+33 6 12 34 56 78" becomes
                // 33612345678, which ends with a lookup of 612345678.
                if (((String) p[2]).replaceAll("\\D", "").endsWith(path.get(1))) {
                    cursor.addRow(new Object[]{p[1], p[0]});
                }
            }
            return cursor;
        }
        if (path.size() == 1) {
            // The selection must contain contact_id= followed by digits; otherwise group(1)
            // throws. A row comes back only when the id matches and the person has a photo.
            Matcher id = Pattern.compile("contact_id=(\\d+)").matcher(selection);
            id.find();
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (Object[] p : people) {
                if (p[0].toString().equals(id.group(1)) && (Boolean) p[3]) {
                    cursor.addRow(new Object[]{p[0]});
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
        for (Object[] p : people) {
            if (p[0].toString().equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{p[2], p[1]});
            }
        }
        return cursor;
    }

    /**
     * Clearing here empties the static lists for each newly created provider.
     */
    @Override
    public boolean onCreate() {
        people.clear();
        served.clear();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
