/*
 * Empty subclass of BaseData that adds no fields or behaviour.
 */
package com.ixrilin.util;

import base.BaseData;


public class IxriLinStarJson extends BaseData {

    public IxriLinStarJson() {


    }

}
