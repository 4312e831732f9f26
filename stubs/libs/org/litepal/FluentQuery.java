/*
 * Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served): what LitePal.where(...)
 * returns; find(Class) runs the query with those conditions, values bound as parameters.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {

    private String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, mConditions);
    }
}
