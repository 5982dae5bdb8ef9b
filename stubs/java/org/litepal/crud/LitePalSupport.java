// Part of the small replacement for the LitePal ORM: org.litepal.crud.LitePalSupport, the base of
// stored models. Its fields (see LitePalDb) become the columns of the table named after the class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePalDb;

public class LitePalSupport {

    /** Row id once saved, 0 before; not a column of its own (the table's id is). */
    private transient long baseObjId;

    /** True once this object has been saved or was read from the database. */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts this object as a new row, or updates its row once saved (a row deleted since is
     * inserted again). Returns false, and logs, if the database refused it.
     */
    public boolean save() {
        String table = "\"" + LitePalDb.table(getClass()) + "\"";
        try {
            SQLiteDatabase db = LitePalDb.db(getClass());
            ContentValues values = LitePalDb.values(this);
            if (isSaved() && db.update(table, values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long rowId = db.insertOrThrow(table, null, values);
            LitePalDb.setId(this, rowId);
            return true;
        } catch (SQLException e) {
            Log.e("LitePal", "save failed for " + getClass().getName(), e);
            return false;
        }
    }
}
