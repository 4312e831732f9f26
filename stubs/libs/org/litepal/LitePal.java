/*
 * Stand-in for LitePal's org.litepal.LitePal (LitePal is not served): the static entry the app
 * calls (initialize, findAll, where(...).find, deleteAll), over Android's SQLite. The database
 * name and version come from assets/litepal.xml (<dbname value>, <version value>), else
 * "litepal.db" version 1. A model class is a table of its own simple name, with an
 * autoincrement id and one column per String/int/long/short/float/double/boolean field.
 * Conditions are LitePal's: conditions[0] is the where clause with ? marks, the rest its
 * arguments, always bound as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<>();

    /**
     * Each application start opens its database afresh from this context.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sDatabase = null;
        sTables.clear();
    }

    /**
     * Opens the database named in assets/litepal.xml on first use.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            String name = "litepal";
            int version = 1;
            try {
                InputStream in = sContext.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                    if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                }
                in.close();
            } catch (Exception e) {
                // No readable litepal.xml: keep the default name and version.
            }
            if (!name.endsWith(".db")) name = name + ".db";
            sDatabase = new SQLiteOpenHelper(sContext, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created on first use of each model class (tableOf).
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return sDatabase;
    }

    /**
     * The table of a model class, created if missing. Used by LitePalSupport.save() too.
     */
    public static synchronized String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnsOf(modelClass)) {
                Class<?> type = field.getType();
                String column = type == String.class ? "TEXT"
                        : (type == double.class || type == Double.class || type == float.class || type == Float.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(column);
            }
            getDatabase().execSQL(sql.append(')').toString());
        }
        return table;
    }

    /**
     * The stored fields of a model class, its own and those of its model superclasses.
     */
    public static List<Field> columnsOf(Class<?> modelClass) {
        List<Class<?>> types = Arrays.<Class<?>>asList(String.class, int.class, Integer.class, long.class, Long.class,
                short.class, Short.class, float.class, Float.class, double.class, Double.class, boolean.class, Boolean.class);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !types.contains(field.getType())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, new String[0]);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows matching the conditions; an empty or missing where clause deletes every
     * row. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = tableOf(modelClass);
        return getDatabase().delete(table, whereOf(conditions), argsOf(conditions));
    }

    /**
     * Rows in id order, which is insert order (the order LitePal's unordered queries give).
     */
    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        String table = tableOf(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(table, null, whereOf(conditions), argsOf(conditions), null, null, "id");
        try {
            List<Field> fields = columnsOf(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(model, cursor.getString(i));
                    else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(i));
                    else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(i));
                    else if (type == short.class || type == Short.class) field.set(model, cursor.getShort(i));
                    else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(i));
                    else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(i));
                    else field.set(model, cursor.getInt(i) != 0);
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
