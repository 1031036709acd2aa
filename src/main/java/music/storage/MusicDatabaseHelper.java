/*
 * Opens a shared SQLite database for music records, names the file after the phone number cached
 * in preferences, and offers static insert and update helpers over it. getInstance must run before
 * insert or updateMusic, because only getInstance fills the static database field. close clears
 * that field, so the next getInstance call opens a fresh writable handle. onCreate builds four
 * tables when the file is first created.
 */
package music.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralterix.sdos.common.Const;

public final class MusicDatabaseHelper extends SQLiteOpenHelper {

    public static SQLiteDatabase database;
    public static MusicDatabaseHelper instance;

    public MusicDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static MusicDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            SharedPreferences LOCAL = context.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
            // the database file is named after the cached phone number
            String phone = LOCAL.getString("phone", "");
            String path = Const.CACHE + phone + ".db";

            // Version 1 is passed, so onCreate runs only when the file does not exist yet, and
            // onUpgrade is never called while the version stays 1.
            instance = new MusicDatabaseHelper(context, path, null, 1);
        }
        if (database == null) {
            database = instance.getWritableDatabase();
        }

        return instance;
    }

    public static void insert(String table, ContentValues values) {

        database.insert(table, null, values);
    }

    public static void updateMusic(ContentValues values, String[] record) {

        database.update("music", values, " musicid = ? ", record);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table music(musicid text primary key,musicname text,orderid text,ordername text,status integer, flag integer, createtime text, downtime text, process integer)");

        db.execSQL("create table musictime( id text primary key, musicid text,ldate text,ltime integer)");

        db.execSQL("create table musicplay( id text primary key, musicid text,ptime integer,alltime integer)");

        // Seeds musicplay so the table starts with exactly one row, with id '1', an empty musicid
        // and zero times.
        db.execSQL("insert into musicplay (id,musicid,ptime,alltime) values ('1','', 0, 0) ");

        db.execSQL("create table musicemy( musicid text primary key, ptime integer,alltime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
