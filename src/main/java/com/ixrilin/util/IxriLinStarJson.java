package com.ixrilin.util;

import base.BaseData;

import org.json.JSONObject;

public class IxriLinStarJson extends BaseData {

    public IxriLinStarJson() {
        JSONObject jsonWriter = new JSONObject();


    }

}
