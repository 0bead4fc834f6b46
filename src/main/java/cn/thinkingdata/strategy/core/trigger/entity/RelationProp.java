/*
 * Holds a relation property's column and values. The int-based constructor gives each of the five
 * value fields an empty SparseArray typed for its kind. The string-based constructor instead
 * stores the name, type and value strings in the first three value fields, sets columnType to 0,
 * and leaves the remaining fields null.
 */
package cn.thinkingdata.strategy.core.trigger.entity;

import android.util.SparseArray;

public final class RelationProp {
    public int columnName;

    public int columnType;

    public final Object intValues;
    public final Object longValues;
    public final Object doubleValues;
    public Object stringValues;
    public Object boolValues;

    public Object valueIndex;

    public Object valueCache;

    public RelationProp(int columnName, int columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
        intValues = new SparseArray<Integer>();
        longValues = new SparseArray<Long>();
        doubleValues = new SparseArray<Double>();
        stringValues = new SparseArray<String>();
        boolValues = new SparseArray<Short>();
    }

    public RelationProp(String columnName, String columnType, String columnValue) {
        this.columnType = 0;
        this.intValues = columnName;
        this.longValues = columnType;
        this.doubleValues = columnValue;
    }
}
