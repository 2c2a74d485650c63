/*
 * Reads and writes rows of the SQLite channels table through the helper from
 * DatabaseHelper.getInstance. open must be called first, since every query uses the database it
 * fetches; close closes that helper. insert copies a REST Channel into a row and reads it back as
 * a ChannelRecord so the caller gets the generated _id. getAll and readChannel map rows in the
 * order of the columns array. clear empties the table and resets its id counter, and
 * lastIndexOfCmd turns a row id into a zero-based index.
 */
package tn.streaminghd.player.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tn.streaminghd.player.data.db.DatabaseHelper;
import tn.streaminghd.player.data.model.ChannelRecord;
import tn.streaminghd.player.rest.model.Channel;

/**
 * @link tn.streaminghd.player.data.model.ChannelRecord  Channel Model<br/>
 */
public class ChannelDao {

    // Database fields
    private final DatabaseHelper helper;
    /**
     * Null until open is called; every query and write below goes through it.
     */
    private SQLiteDatabase database;
    /**
     * Order matters: readChannel reads by index, so position 0 is _id and position 7 is
     * channel_insert.
     */
    private final String[] columns = {
        "_id",
        "channel_label",
        "channel_CMD",
        "channel_ad",
        "channel_rtmp",
        "channel_link",
        "channel_img",
        "channel_insert"
    };

    public ChannelDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public void open() throws SQLException {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public ChannelRecord insert(Channel _channel) {
        ContentValues values = new ContentValues();
        values.put("channel_label", _channel.getLabel());
        values.put("channel_CMD", _channel.getCmd());
        values.put("channel_ad", _channel.getAdId());
        values.put("channel_rtmp", _channel.getRtmp());
        values.put("channel_link", _channel.getLink());
        values.put("channel_img", _channel.getImg());
        values.put("channel_insert", _channel.getUpdatedAt());

        long insertId = database.insert("channels", null, values);
        // Reads the new row back by its generated id, so the returned record carries the id SQLite
        // assigned.
        Cursor cursor = database.query("channels", columns,
                "_id = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        ChannelRecord newChannel = readChannel(cursor);
        cursor.close();

        return newChannel;
    }

    public void clear() {
        database.delete("channels", null, null);
        // Removes the table's entry in SQLite's sequence table, so ids restart from 1 at the next
        // insert.
        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'channels'");
    }

    public List<ChannelRecord> getAll() {
        List<ChannelRecord> channels = new ArrayList<>();

        Cursor cursor = database.query("channels", columns,
                null, null, null, null, null);

        cursor.moveToFirst();
        // On an empty table isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        while (!cursor.isAfterLast()) {
            ChannelRecord channel = readChannel(cursor);
            channels.add(channel);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return channels;
    }

    public int lastIndexOfCmd(String _cmd) {
        int result = 0;
        String[] idColumn = {
            "_id"
        };
        String selection = "channel_CMD = ? ";
        String[] selectionArgs = {
            _cmd
        };

        // make query
        Cursor cursor = database.query("channels", idColumn,
                selection, selectionArgs, null, null, null);

        // Only the first returned row is used; with no match result stays 0 and the method returns
        // -1.
        if (cursor.moveToFirst()) {
            result = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();

        // Turns the 1-based _id into a zero-based index: _id 3 gives 2.
        return result - 1;
    }

    private ChannelRecord readChannel(Cursor cursor) {
        ChannelRecord channel = new ChannelRecord();
        channel.setId(cursor.getLong(0));
        channel.setLabel(cursor.getString(1));
        channel.setCmd(cursor.getString(2));
        channel.setAdId(cursor.getLong(3));
        channel.setRtmp(cursor.getString(4));
        channel.setLink(cursor.getString(5));
        channel.setImg(cursor.getString(6));
        channel.setUpdatedAt(cursor.getString(7));
        return channel;
    }
}
