/*
 * Empty subclass of BaseData that adds no fields or behaviour.
 */
package com.ixrilin.util;


import base.BaseData;

public class IxriLinStarFastJson extends BaseData {

    public IxriLinStarFastJson() {


    }

}
