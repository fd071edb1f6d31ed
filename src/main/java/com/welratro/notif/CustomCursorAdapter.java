/*
 * Shows a list of Contact rows, each with a name, a number, a colour swatch built from the
 * contact's RGB values, and the device contact's photo when one exists. The adapter keeps a
 * private ContactList copy beside the base ArrayAdapter items: getView reads rows from the copy,
 * while the row count and removal go through the base class. A swatch tap hands the contact to
 * ActivityCallerColor's shared instance. A delete tap asks for confirmation, removes the row
 * through DatabaseHandler and reloads the copy.
 */
package com.welratro.notif;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomCursorAdapter extends ArrayAdapter<Contact> {

    /**
     * Filled by copying the given list's elements into a new ArrayList, so later changes to the
     * caller's list do not reach this copy.
     */
    private ArrayList<Contact> ContactList = new ArrayList<Contact>();
    View convertView;
    public CustomCursorAdapter(Context context, int textViewResourceId,ArrayList<Contact> ContactList) {
        super(context, textViewResourceId, ContactList);
        this.ContactList.addAll(ContactList);
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView NameTextView;
        TextView PhoneTextView;
        Button ColorButton;
        ImageButton DeleteButton;
        ImageView ImgContact;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        Contact contact = ContactList.get(position);
        ViewHolder holder;

        if (contact != null) {

            // Click listeners are attached once per inflated row and read the row index from the
            // button's tag. The tag is set again on every bind below, so a recycled row acts on
            // the contact it currently shows.
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.single_row_item, null);

                holder = new ViewHolder();
                holder.NameTextView = convertView.findViewById(R.id.name);
                holder.PhoneTextView = convertView.findViewById(R.id.number);
                holder.ColorButton = convertView.findViewById(R.id.color);
                holder.DeleteButton = convertView.findViewById(R.id.del);
                holder.ImgContact = convertView.findViewById(R.id.imagecontact);
                 holder.ColorButton.setOnClickListener(new View.OnClickListener() {
                                                      public void onClick(View v) {
                                                          Integer index = (Integer) v.getTag();
                                                          Contact rowContact = ContactList.get(index);

                                                          ActivityCallerColor.getInstance().OpenColorDialog(rowContact);

                                                      }
                                                  });

                holder.DeleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Integer index = (Integer) v.getTag();
                        Contact rowContact = ContactList.get(index);

                        deleteContactDialog(rowContact,v.getRootView().getContext(),index);


                    }
                });
                convertView.setTag(holder);
                convertView.setTag(R.id.color, holder.ColorButton);
                convertView.setTag(R.id.del, holder.DeleteButton);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.ColorButton.setTag(Integer.valueOf(position));
            holder.DeleteButton.setTag(Integer.valueOf(position));
            holder.ColorButton.setBackgroundColor(Color.argb(255,ContactList.get(position).get_R(),ContactList.get(position).get_G(),ContactList.get(position).get_B()));
            convertView.setId(contact.getID());
            holder.NameTextView.setText(contact.getName());
            holder.PhoneTextView.setText(""+contact.getPhoneNumber());

            // The photo is found in two lookups: first the number to a device contact id through
            // PhoneLookup, then that id to a photo data row. An unmatched number gives "0", which
            // is parsed and queried like any other id, and the default picture is used when no URI
            // comes back.
            Uri uri = getPhotoUri(Long.parseLong(fetchContactIdFromPhoneNumber(""+contact.getPhoneNumber())));
            if (uri!=null)
                holder.ImgContact.setImageURI(uri);
            else holder.ImgContact.setImageResource(R.drawable.userdefault);


        }

        return convertView;

    }

    /**
     * newlist's elements are copied into both the private copy and the base list, so the count and
     * getView see the same contacts afterwards.
     */
    public void UpdateContactList(ArrayList<Contact> newlist) {
        ContactList.clear();
        ContactList.addAll(newlist);
        // The adapter's own list gives the count, so it takes the same contacts.
        clear();
        addAll(ContactList);
        this.notifyDataSetChanged();
    }

   private String fetchContactIdFromPhoneNumber( String phoneNumber) {
        // Null or empty number returns "0" without querying; no match falls back to id 0 too, so
        // the caller can still parse it.
        String contactId = "0";
        if (phoneNumber != null && !phoneNumber.isEmpty()) {



            // The number is encoded into one path segment of the filter URI; when several contacts
            // match, only the first row's _ID is used.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cFetch = getContext().getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

            if (cFetch.moveToFirst()) {

                contactId = cFetch.getString(cFetch.getColumnIndex(ContactsContract.PhoneLookup._ID));

            }
            cFetch.close();

            System.out.println(contactId);
     }


        return contactId;
    }
    /**
     * Returns the contact's photo directory URI only when a Data row of the photo MIME type exists
     * for that id. It returns null when the query gives no cursor, no rows, or throws.
     */
    @SuppressLint("InlinedApi")
    public Uri getPhotoUri(long contactId) {
        ContentResolver contentResolver = getContext().getApplicationContext().getContentResolver();

        // The cursor is closed on every way out of the try.
        try (Cursor cursor = contentResolver
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID
                                    + "="
                                    + contactId
                                    + " AND "

                                    + ContactsContract.Data.MIMETYPE
                                    + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                    + "'", null, null)) {

            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }

            // Points at the contact's photo directory, which ImageView.setImageURI opens through
            // the content resolver.
            return Uri.withAppendedPath(
                    ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactId),
                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * The database row is matched by name and number rather than by id.
     */
    public void deleteContactDialog(final Contact contact, final Context context, final int position) {
       final AlertDialog.Builder confirmDelete = new AlertDialog.Builder(context);
       confirmDelete.setMessage(context.getString(R.string.Comfirm_delete)).setPositiveButton(context.getString(android.R.string.yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                DatabaseHandler db = new DatabaseHandler(getContext());
                db.deletebynum(contact.getName(), contact.getPhoneNumber());
                ContactList.remove(contact);
                // After the delete, the private copy is reloaded from the database and the base
                // list drops the item at position. getView then reads the reloaded copy while the
                // count comes from the base list.
                ContactList = (ArrayList<Contact>) db.GetAllContacts();



           remove(getItem(position));
                notifyDataSetChanged();

            }
        }).setNegativeButton(context.getString(android.R.string.no), new DialogInterface.OnClickListener() {

            // Cancelling leaves the database and both lists untouched.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = confirmDelete.create();
        dialog.show();
    }

}
