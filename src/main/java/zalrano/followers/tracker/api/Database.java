/*
 * SQLite store at schema version 2 with three tables: usernames kept in the feed, a pending feed
 * task (a type and a username), and an app-open counter. onCreate builds all three and seeds the
 * counter with one row of 0. onUpgrade handles only the step from version 1 to 2, where it adds
 * and seeds the counter table. Most methods open the database, run one query or change, and close
 * it again. The counter is read with getOpenCount and then advanced with increaseOpen, which needs
 * the value just read.
 */
package zalrano.followers.tracker.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zalrano.followers.tracker.FeedTask;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        // Version 2 makes SQLiteOpenHelper call onUpgrade with old 1 and new 2 for databases
        // created at version 1.
        super(context, "feed_database", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String query = "CREATE TABLE feed_user_table(id INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT)";
        sqLiteDatabase.execSQL(query);
        query = "CREATE TABLE feed_task_table(type INTEGER,username TEXT)";
        sqLiteDatabase.execSQL(query);
        query = "CREATE TABLE open_counter_table(count INTEGER)";
        sqLiteDatabase.execSQL(query);
        ContentValues values = new ContentValues();
        values.put("count", 0);
        // Seeds the single counter row, which getOpenCount and increaseOpen expect to exist.
        sqLiteDatabase.insert("open_counter_table",null,values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int now) {
        // Other version pairs are not handled. A version 1 database already has the two feed
        // tables, so only the counter table is added.
        if (old == 1 && now == 2) {
            String query = "CREATE TABLE open_counter_table(count INTEGER)";
            sqLiteDatabase.execSQL(query);
            ContentValues values = new ContentValues();
            values.put("count", 0);
            sqLiteDatabase.insert("open_counter_table",null,values);
        }
    }

    public int getOpenCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String q = "SELECT * FROM open_counter_table";
        Cursor cursor = sqLiteDatabase.rawQuery(q, null);

        // Sums count across all rows; with the one seeded row this is just its value. An empty
        // table returns -5, which callers can tell apart from a real count of 0 or more.
        if (cursor.moveToFirst()) {
            int count = 0;
            do {
                count += cursor.getInt(0);
            } while (cursor.moveToNext());
            cursor.close();
            return count;
        } else {
            cursor.close();
            return -5;
        }
    }

    public void increaseOpen(int oldCount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("count",oldCount + 1);
        // The WHERE clause matches rows whose count equals oldCount, so the caller must pass the
        // value from getOpenCount. With count 3, increaseOpen(3) stores 4, while increaseOpen(2)
        // changes nothing.
        sqLiteDatabase.update("open_counter_table",contentValues,"count=" + oldCount ,null);
    }

    public void addFeedUser(String username) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        database.insert("feed_user_table", null, values);
        database.close();
    }

    public void deleteFeedUser(String username) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every row with this name. addFeedUser does not check for duplicates, so one call
        // here also removes repeated entries.
        database.delete("feed_user_table", "username = ?", new String[]{String.valueOf(username)});
        database.close();
    }

    public ArrayList<String> getFeedUsers() {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM feed_user_table";
        Cursor cursor = database.rawQuery(query,null);
        ArrayList<String> data = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is the username because column 0 is the autoincrement id.
                data.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }

    public boolean isThere(String username) {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM feed_user_table WHERE username=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(username)});
        cursor.moveToFirst();
        // Any matching row makes the result true; duplicate rows make no difference.
        boolean there = cursor.getCount() > 0;
        cursor.close();
        database.close();
        return there;
    }

    public void resetFeedUserTable() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("feed_user_table", null, null);
        database.close();
    }

    public void addFeedTask(int type, String username) {
        SQLiteDatabase database = this.getReadableDatabase();
        // The table is cleared before each insert, so it holds at most one task; getFeedTask
        // returns that task or null.
        database.delete("feed_task_table", null, null);

        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("username", username);

        database.insert("feed_task_table", null, values);
        database.close();
    }

    public FeedTask getFeedTask() {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM feed_task_table";
        Cursor cursor = database.rawQuery(query,null);
        if (cursor.moveToFirst()) {
            // Column order follows the table definition, with type at 0 and username at 1. Only
            // the first row is read.
            int type = cursor.getInt(0);
            String username = cursor.getString(1);
            cursor.close();
            database.close();
            return new FeedTask(type, username);
        } else {
            cursor.close();
            database.close();
        }

        // Returning null means there is no pending task, so callers must check for it.
        return null;
    }

    public int getFeedTaskCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM feed_task_table";
        Cursor cursor = database.rawQuery(query,null);

        // Counts rows by stepping the cursor; since addFeedTask clears the table first, the result
        // is 0 or 1.
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                count++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }



    public void resetFeedTaskTable() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("feed_task_table", null, null);
        database.close();
    }
}
