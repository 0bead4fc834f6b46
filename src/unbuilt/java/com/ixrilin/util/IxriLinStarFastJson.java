package com.ixrilin.util;

import com.alibaba.fastjson2.h_2;

import base.PoolableBase;

public class IxriLinStarFastJson extends PoolableBase {

    public IxriLinStarFastJson() {
        h_2 jsonWriter = new h_2();


    }

}
