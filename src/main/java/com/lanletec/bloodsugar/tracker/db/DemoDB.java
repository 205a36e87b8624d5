/*
 * Offers the same contact operations as BloodSugarDB over the same helper, so it opens the same
 * file and table, and rows written through one class are visible through the other. Writes go
 * through ContentValues, and filters are bound to ? placeholders. Queries turn cursors into name
 * lists, an existence flag, or a single id, and close the cursor before returning.
 */
package com.lanletec.bloodsugar.tracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;

public class DemoDB extends BaseAppDB{
    public DemoDB(Context context) {
        super(context);
    }

    /**
     * getJSONObject throws for an element that is not an object; that exception is caught and
     * printed, and the remaining indexes are still visited.
     */
    public void insUpdate(JSONArray args){
        ContentValues cv;
        SQLiteDatabase db=getWritableDatabase();
        cv=new ContentValues();
        for(int i=0;i<args.length();i++){
            try{
                args.getJSONObject(i);
                getIsExist(KEY_ID);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * The missing uniqueness constraint means a repeated id adds a second row rather than
     * replacing the first.
     */
    public void addContact(String id,String name,String phoneNumber){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_ID,id);
        values.put(KEY_NAME,name);
        values.put(KEY_PH_NO,phoneNumber);
        db.insert(TABLE_CONTACTS,null,values);

    }

    // Contact update begin
    public void updateContact(String id,String name,String phoneNumber){
        // Leaves id untouched and rewrites name and phone in all rows carrying that id.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_NAME,name);
        values.put(KEY_PH_NO,phoneNumber);
        db.update(TABLE_CONTACTS, values, KEY_ID +" =?",new String[]{id});
    }
    // Contact update end

    public void deleteContact(String id){
        SQLiteDatabase db=this.getWritableDatabase();
        // Deletes all rows sharing the id; a missing id is not an error.
        db.delete(TABLE_CONTACTS, KEY_ID +" =?",new String[]{id});
    }


    public ArrayList<String> getAllContacts(){
        ArrayList<String> nameList=new ArrayList<String>();
        SQLiteDatabase db=this.getReadableDatabase();
        // Selects every column, but only the name column is read below.
        Cursor cursor=db.rawQuery(selectStarFrom + TABLE_CONTACTS,null);
        // An empty table skips the loop and gives back an empty list.
        if(cursor.moveToFirst()){
            do{
                nameList.add(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return nameList;
    }


    public ArrayList<String> getFilterContacts(String filterText) {
        ArrayList<String> nameList = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The filter is wrapped in % on both sides, so "son" matches "Jason" and "Sonia" alike. A
        // blank filter returns every non-null name.
        Cursor cursor = db.query(true, TABLE_CONTACTS, null, KEY_NAME + " LIKE ?", new String[] {"%" + filterText + "%"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                nameList.add(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return nameList;
    }

    public boolean getIsExist(String checkText) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Any count above zero means the id is present.
        Cursor cursor = db.query(false, TABLE_CONTACTS, null, KEY_ID + " = ? ", new String[] {checkText}, null, null, null, null);
        int conList=cursor.getCount();
        cursor.close();
        if (conList > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getChecked(String name,String phone) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches only rows where both the name and the phone are equal to the arguments.
        Cursor cursor = db.query(false, TABLE_CONTACTS, null, KEY_NAME + " = ? AND " + KEY_PH_NO +" = ?", new String[] {name,phone}, null, null, null, null);
        String getID=null;
        if (cursor.moveToFirst()) {
            do {
                // With several matches the value keeps being replaced, so the id from the final
                // row visited is what comes back; with no match it stays null.
                getID=cursor.getString(cursor.getColumnIndex(KEY_ID));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return getID;
    }
}
