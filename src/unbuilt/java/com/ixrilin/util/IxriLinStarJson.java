package com.ixrilin.util;

import base.PoolableBase;

import org.json.JSONObject;

public class IxriLinStarJson extends PoolableBase {

    public IxriLinStarJson() {
        JSONObject jsonWriter = new JSONObject();


    }

}
