// Part of the small replacement for the LitePal ORM (org.litepal): the SQLite database behind it
// and the mapping of model classes to tables. Internal to the replacement; the app does not use it.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One table per model class, named after its simple name, with an {@code id INTEGER PRIMARY KEY}
 * and one column per declared non-static, non-transient field of type int, long, boolean, float,
 * double (or their boxes) or String, from the class up to {@link LitePalSupport}. A model field
 * named {@code id} is not a column of its own: it mirrors the row id.
 */
public final class LitePalDb {

    public static final String DB_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> READY = new HashSet<>();

    private LitePalDb() {
    }

    /**
     * Opens the database of the given application. A new application (each Robolectric test has its
     * own, with its own files) gets its own database; the same one again changes nothing.
     */
    static synchronized void open(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            if (helper != null) {
                helper.close();
            }
            READY.clear();
            appContext = app;
            helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created on first use of each model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** The database, with the table of modelClass created (or missing columns added) if needed. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(modelClass);
        if (READY.add(table)) {
            List<Field> fields = columns(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
            // A table made by an older model class gets the columns added since.
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) {
                    have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field f : fields) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The fields stored as columns, the class's own first, then its superclasses' up to LitePalSupport. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    /** The model's column values, ready to be bound by insert or update. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                // Quoted: SQLiteDatabase writes the keys into its INSERT/UPDATE as they are.
                String name = "\"" + f.getName() + "\"";
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model (no-argument constructor) from the cursor's current row. */
    static <T> T read(Cursor c, Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<T> ctor = modelClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        long rowId = c.getLong(c.getColumnIndexOrThrow("id"));
        setId(model, rowId);
        for (Field f : columns(modelClass)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(model, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, c.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, c.getFloat(i));
            } else {
                f.set(model, c.getDouble(i));
            }
        }
        return model;
    }

    /** Gives a saved model its row id: LitePalSupport's own, and a model field named id if any. */
    public static void setId(Object model, long rowId) {
        try {
            for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    boolean base = c == LitePalSupport.class && f.getName().equals("baseObjId");
                    boolean own = c != LitePalSupport.class && f.getName().equalsIgnoreCase("id");
                    if (!base && !own) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(model, rowId);
                    } else if (t == int.class || t == Integer.class) {
                        f.set(model, (int) rowId);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
