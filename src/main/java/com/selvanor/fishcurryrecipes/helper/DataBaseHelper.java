/*
 * Gives the app access to a prebuilt SQLite recipe database shipped as an asset. createDatabase
 * copies the asset into the databases folder the first time, and the other methods open that file
 * directly by its path. A single static SQLiteDatabase handle is shared by every instance. Most
 * reading and writing methods close whatever that handle holds and reopen the file read-write
 * before they run, so each call replaces the previous connection. Rows of the one table become
 * ItemDetails objects, with the favourite flag stored as the strings "0" and "1".
 */
package com.selvanor.fishcurryrecipes.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvanor.fishcurryrecipes.interfaces.Extras;
import com.selvanor.fishcurryrecipes.models.ItemDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "valentine";
    public static final String TITLE = "valentinetitle";
    public static final String DESCRIPTION = "valentinedesc";
    public static final String _ID = "valentineid";
    public static final String ISFAVOURITE = "isfavourite";
    /**
     * Absolute location of the database file; every open, the existence check and the copy build
     * the full path by appending DATABASE_NAME to it.
     */
    @SuppressLint("SdCardPath")
    public static final String DATABASE_PATH = "/data/data/com.selvanor.fishcurryrecipes/databases/";
    public static final String DATABASE_NAME = "recipe.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Static, so all helper instances share one connection; most query methods close it and assign
     * a fresh one, and getNextItemId uses it without opening it.
     */
    private static SQLiteDatabase db;
    private Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept so copyDataBase can read the bundled asset through the context's AssetManager.
        this.mContext = context;
    }

    /**
     * Left empty because the tables come from the copied asset file rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing when the file already exists, so the asset is copied only once unless db_delete
     * removes the file; a failed copy becomes an unchecked Error.
     */
    public void createDatabase() {
        boolean dbExists = checkDataBase();

        if (!dbExists) {
            // Opening through the helper creates a database file in the app's databases folder,
            // giving the copy below an existing directory to write into.
            this.getReadableDatabase();
            try {
                // The helper's own connection is released before copyDataBase overwrites the file
                // with the asset bytes.
                close();
                copyDataBase();
            } catch (IOException e) {

                throw new Error("Error copying database");

            }
        }

    }

    /**
     * Existence alone decides; a file of any size or content counts as present.
     */
    private boolean checkDataBase() {

        boolean dbExists = false;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File dbfile = new File(myPath);
            dbExists = dbfile.exists();
        } catch (SQLiteException e) {
        }
        return dbExists;
    }

    /**
     * Overwrites the target file with the asset named DATABASE_NAME, streaming it in 1024-byte
     * chunks until read returns -1 at end of stream.
     */
    public void copyDataBase() throws IOException {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the stored version; it drops the
     * beer_recipes table if present and then calls onCreate, which creates nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "beer_recipes");
        onCreate(db);
    }

    /**
     * Counts rows by fetching the whole table; any exception is printed and 0 is returned, so an
     * empty table and a failed open give the same result.
     */
    public int getCount() {
        int cont = 0;
        try {
            if (db != null)
                db.close();
            db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME,
                    null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = db.rawQuery("SELECT * FROM valentine", null);
            cont = c.getCount();
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return cont;
    }

    /**
     * Removes the file if present, so the next createDatabase call copies the asset again; the
     * boolean from delete is not checked.
     */
    public void db_delete() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * Must run before getNextItemId, which reads the shared handle without opening it itself.
     */
    public void openDatabase() throws SQLException {
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes both the shared static connection and any connection the helper opened through
     * getReadableDatabase.
     */
    public synchronized void closeDataBase() throws SQLException {
        if (db != null)
            db.close();

        super.close();
    }

    public ArrayList<ItemDetails> getAllRecords() {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.rawQuery("SELECT * FROM "
                + TABLE_NAME, null);

        ArrayList<ItemDetails> arrModel = new ArrayList<ItemDetails>();
        ItemDetails model;
        // An empty table skips the loop and yields an empty list.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemDetails();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));

                    // Any stored value other than "0" counts as favourite, so "1" gives true and
                    // "0" gives false.
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));

                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        return arrModel;
    }

    /**
     * Reopens the shared handle and writes the flag as the string "1" or "0", matching what the
     * readers compare against; the connection stays open afterwards.
     */
    public void updateFavourite(String id, Boolean favourite) {
        System.out.println("update id:" + id + "\t Val:" + favourite);
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues cv = new ContentValues();
        if (favourite) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        // The id is bound as a parameter; if no row matches, nothing changes and the ignored
        // return value would be 0.
        db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{id});
    }

    /**
     * Always returns a new ItemDetails; with no match none of its setters is called, and if
     * several rows share the id the loop overwrites the fields so the last row wins.
     */
    public ItemDetails getRecordUsingid(String id) {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.query(TABLE_NAME, null, _ID + " = ?", new String[]{id}, null, null, null);
        ItemDetails model = new ItemDetails();

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));

                } while (c.moveToNext());
            }
        }
        c.close();
        return model;
    }

    public ArrayList<ItemDetails> getAllFavouritesRecords() {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Filters on the flag bound as the string "1", the value updateFavourite writes for a
        // favourite.
        Cursor c = db.query(TABLE_NAME, null, ISFAVOURITE + " =? ", new String[]{"1"}, null, null, null);
        ArrayList<ItemDetails> arrModel = new ArrayList<ItemDetails>();
        ItemDetails model;
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemDetails();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));

                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        return arrModel;
    }

    /**
     * A selectionType of Extras.FAVOURITE_LIST restricts the search to favourites. It uses the
     * shared db field, so an open method must have run first. Returns 0 when no later id exists.
     */
    public int getNextItemId(int selectionType, int currentItemId) {
        int itemId = 0;
        // Ascending order puts the smallest larger id first; with ids 3, 6 and 9 and currentItemId
        // 5 the first row, and so the result, is 6.
        String selectNextId = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + _ID + " > " + String.valueOf(currentItemId) + " order by " + _ID;

        if (selectionType == Extras.FAVOURITE_LIST) {
            // In favourites mode the same search is limited to rows whose flag equals 1.
            selectNextId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where isfavourite = 1 and " + _ID + " > " + String.valueOf(currentItemId) + " order by " + _ID;
        }
        System.out.println("cId:" + currentItemId + "\t Sid:" + selectNextId);
        Cursor cursor = db.rawQuery(selectNextId, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            itemId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
        }
        cursor.close();
        return itemId;
    }

    /**
     * Mirror of getNextItemId that returns 0 when no smaller id exists; it queries through
     * getReadableDatabase, so it does not need the shared handle to be open.
     */
    public int getPrevItemId(int selectionType, int currentItemId) {
        int itemId = 0;
        // Descending order puts the largest smaller id first; with ids 3, 6 and 9 and
        // currentItemId 5 the result is 3.
        String selectPrevId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + _ID + " < " + String.valueOf(currentItemId) + " order by " + _ID + " desc";
        if (selectionType == Extras.FAVOURITE_LIST) {

            selectPrevId = "SELECT " + _ID + " FROM " + TABLE_NAME + " where isfavourite = 1 and " + _ID + " < " + String.valueOf(currentItemId) + " order by " + _ID + " desc";
        }
        Cursor cursor = this.getReadableDatabase().rawQuery(selectPrevId, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            itemId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
        }
        cursor.close();
        return itemId;
    }
}
