// Stand-in for LitePal 1.x's model base (org.litepal.crud.DataSupport): each subclass is one SQLite
// table (named after the class, created from its fields by reflection when first used)
// with an "id" primary key; saved objects remember their row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /** The row id of a saved object, 0 while unsaved. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts this object, or updates its row with all its fields when it was saved before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            saveTo(db);
            return true;
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /**
     * Writes the fields of this object that hold a non-default value (not null, 0 or false) into
     * the row with this id; returns the number of rows changed.
     */
    public synchronized int update(long id) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = tableFor(db, getClass());
            ContentValues values = values(this, true);
            if (values.size() == 0) return 0;
            return db.update(quote(table), values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Returns every row, ordered by id. Real LitePal's findAll also takes optional ids to pick
     * rows.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableFor(db, modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(quote(table), null, null, null, null, null, "id")) {
            while (c.moveToNext()) result.add(read(c, modelClass));
        }
        return result;
    }

    /** Saves every object in one transaction: new ones are inserted, saved ones updated. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) ((DataSupport) model).saveTo(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching conditions[0], a where clause whose "?" take conditions[1..], or
     * every row without conditions; returns the number deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableFor(db, modelClass);
        if (conditions == null || conditions.length == 0) return db.delete(quote(table), null, null);
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return db.delete(quote(table), conditions[0], args);
    }

    private void saveTo(SQLiteDatabase db) {
        synchronized (DataSupport.class) {
            String table = tableFor(db, getClass());
            ContentValues values = values(this, false);
            if (baseObjId > 0 && db.update(quote(table), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return;
            }
            long id = db.insertOrThrow(quote(table), null, values);
            setId(this, id);
        }
    }

    // ---- mapping ----

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String tableFor(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        Set<String> checked = LitePal.checkedTables();
        if (checked.contains(table)) return table;
        // Tables are only created, with CREATE TABLE IF NOT EXISTS, and never altered. A field
        // added to a model after its table exists gets no column, so insertOrThrow throws and save
        // returns false. Real LitePal builds its tables from the mapping list in litepal.xml and
        // upgrades them when the version there rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<Field> fields = columns(modelClass);
        for (Field f : fields) sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        checked.add(table);
        return table;
    }

    /** The stored fields: every non-static, non-transient field of a simple type, but "id". */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // Fields of any other type, such as another model or a list, get no column and are
                // not stored. Real LitePal maps such fields as associations between tables.
                if (sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        return null;
    }

    private static ContentValues values(Object model, boolean nonDefaultOnly) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object value = f.get(model);
                String name = f.getName();
                if (nonDefaultOnly && isDefault(value)) continue;
                if (value == null) v.putNull(name);
                else if (value instanceof Boolean) v.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Date) v.put(name, ((Date) value).getTime());
                else if (value instanceof Character) v.put(name, value.toString());
                else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte)
                    v.put(name, ((Number) value).longValue());
                else if (value instanceof Number) v.put(name, ((Number) value).doubleValue());
                else v.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static boolean isDefault(Object value) {
        if (value == null) return true;
        if (value instanceof Boolean) return !(Boolean) value;
        if (value instanceof Character) return (Character) value == 0;
        if (value instanceof Number) return ((Number) value).doubleValue() == 0;
        return false;
    }

    private static <T> T read(Cursor c, Class<T> modelClass) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : columns(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                else if (t == Date.class) f.set(model, new Date(c.getLong(i)));
                else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (!s.isEmpty()) f.set(model, s.charAt(0));
                } else f.set(model, c.getString(i));
            }
            setId(model, c.getLong(c.getColumnIndex("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    /** Remembers the row id, and writes it into the model's own "id" field when it has one. */
    private static void setId(Object model, long id) {
        if (model instanceof DataSupport) ((DataSupport) model).baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    if (f.getType() == long.class || f.getType() == Long.class) f.set(model, id);
                    else if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                } catch (IllegalAccessException ignored) {
                    // Left as it is.
                }
                return;
            }
        }
    }
}
