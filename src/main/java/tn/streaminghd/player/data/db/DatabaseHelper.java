/*
 * Opens the SQLite file channels.db at schema version 1 and creates the channels table on first
 * open. One shared helper is kept in a static field and handed out through getInstance.
 */
package tn.streaminghd.player.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the table channels, read and written by ChannelDao.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, "channels.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * One helper per application; a new application gets a new helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Application contexts are compared by identity: a different Application object gets a
        // fresh helper on the same file, while repeated calls from one app reuse the same helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet; _id numbers the rows, channel_ad holds an
        // integer, and every other column is text.
        db.execSQL("CREATE TABLE channels ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "channel_label TEXT, "
                + "channel_CMD TEXT, "
                + "channel_ad INTEGER, "
                + "channel_rtmp TEXT, "
                + "channel_link TEXT, "
                + "channel_img TEXT, "
                + "channel_insert TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }
}
