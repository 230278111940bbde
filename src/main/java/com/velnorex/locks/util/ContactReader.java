/*
 * Builds one ContactBean per row of the contacts provider with its display name, a photo from its
 * photo data row and its phone numbers stripped of hyphens and spaces. Each contact costs one
 * photo query and one phone query, both keyed by its _ID, and every cursor is closed after
 * reading.
 */
package com.velnorex.locks.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.velnorex.locks.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactReader {

    public static List<ContactBean> readContacts(Context context) {
        List<ContactBean> contactBeans = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // A null cursor returns an empty list.
        Cursor contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (contactCursor != null) {
            while (contactCursor.moveToNext()) {
                ContactBean contactBean = new ContactBean();
                String displayName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactBean.setName(displayName);
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                Bitmap avatar = loadContactAvatar(resolver, contactId);
                contactBean.setAvatar(avatar);
                // Only phone rows whose CONTACT_ID equals this _ID are read; a contact without any
                // is still added, with no setPhone call.
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.
                                Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // E.g. "+1 555-010-0199" becomes "+15550100199"; brackets and dots are
                        // kept.
                        String phoneNumberFormatted = phoneNumber.replaceAll("-", "").replaceAll(" ", "");
                        // setPhone is called once per phone row, in cursor order.
                        contactBean.setPhone(phoneNumberFormatted);
                    }
                    phoneCursor.close();
                }
                contactBeans.add(contactBean);
            }
            contactCursor.close();
        }
        return contactBeans;
    }

    private static Bitmap loadContactAvatar(ContentResolver resolver, String contactId) {
        Bitmap avatar = null;
        // Column data15 of a contact photo Data row holds the image's encoded bytes.
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data15"},
                "contact_id=? AND mimetype='vnd.android.cursor.item/photo'", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Only the first matching row is used; no blob, or bytes BitmapFactory cannot
                // decode, leave the avatar null.
                cursor.moveToFirst();
                byte[] data = cursor.getBlob(cursor.getColumnIndex("data15"));
                if (data != null) {
                    avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
            cursor.close();
        }
        return avatar;
    }
}
