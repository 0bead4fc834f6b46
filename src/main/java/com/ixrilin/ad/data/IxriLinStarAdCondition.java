package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import annotation.FieldName;

/**
 * Each field is read and written under the key named in its FieldName annotation.
 */
public class IxriLinStarAdCondition extends IxriLinStarModelBase {
    @FieldName(name = "expression")
    public String expression;
    @FieldName(name = "key")
    public String key;
    @FieldName(name = "value")
    public int value;
    @FieldName(name = "extra")
    public String extra;
}
