// Small replacement for the LitePal ORM's entry point org.litepal.LitePal, over Android's SQLite
// (database file litepal.db; one table per model class, see LitePalDb).
package org.litepal;

import android.content.Context;

public final class LitePal {

    private LitePal() {
    }

    /** Opens the database; call once (the app does it from JXJLApplication.initLitePal). */
    public static void initialize(Context context) {
        LitePalDb.open(context);
    }

    /** Deletes all rows of modelClass's table. Returns the number deleted. */
    public static int deleteAll(Class<?> modelClass) {
        return LitePalDb.db(modelClass).delete("\"" + LitePalDb.table(modelClass) + "\"", null, null);
    }

    /**
     * A query: the first string is the condition as written, with {@code ?} placeholders, the rest
     * are the values bound to them, e.g. {@code where("subject = ?", "1").find(QuestionData.class)}.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
