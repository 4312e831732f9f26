/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served): the base of
 * the app's LitePal models. save() inserts a new row (or updates the row it was read from or
 * saved to before), with the model's fields as bound values.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        String table = LitePal.tableOf(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columnsOf(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (baseObjId > 0) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.getDatabase().insert(table, null, values);
        return baseObjId > 0;
    }

    /**
     * Set by LitePal when a model is read back, so a later save() updates that row.
     */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
