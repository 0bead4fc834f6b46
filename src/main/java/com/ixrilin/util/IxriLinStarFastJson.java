package com.ixrilin.util;

import com.alibaba.fastjson2.JSONObject;

import base.BaseData;

public class IxriLinStarFastJson extends BaseData {

    public IxriLinStarFastJson() {
        JSONObject jsonWriter = new JSONObject();


    }

}
