// Small replacement for the LitePal ORM's entry point org.litepal.LitePal, over Android's SQLite
// (database file litepal.db; one table per model class, see LitePalDb).
package org.litepal;

import android.content.Context;

import java.util.Arrays;

public final class LitePal {

    private LitePal() {
    }

    /** Opens the database; call once (the app does it from JXJLApplication.initLitePal). */
    public static void initialize(Context context) {
        LitePalDb.open(context);
    }

    /**
     * Deletes the rows of modelClass's table, all of them or, given conditions, those matching:
     * {@code deleteAll(Foo.class, "subject = ?", "1")}. Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePalDb.db(modelClass).delete("\"" + LitePalDb.table(modelClass) + "\"", where, args);
    }

    /**
     * A query: the first string is the condition as written, with {@code ?} placeholders, the rest
     * are the values bound to them, e.g. {@code where("subject = ?", "1").find(QuestionData.class)}.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
