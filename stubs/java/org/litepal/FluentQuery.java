// Part of the small replacement for the LitePal ORM: org.litepal.FluentQuery, the query made by
// LitePal.where(...).
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String... conditions) {
        where = conditions[0];
        args = Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The matching rows of modelClass's table as new objects, in the order they were saved. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePalDb.db(modelClass).query("\"" + LitePalDb.table(modelClass) + "\"",
                null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(LitePalDb.read(c, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName() + " from a row", e);
        }
        return list;
    }
}
