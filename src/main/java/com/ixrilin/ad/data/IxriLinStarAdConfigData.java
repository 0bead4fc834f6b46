/*
 * Data model for one remote ad configuration record, mapped from JSON by fastjson2; it holds
 * values only and has no logic.
 */
package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * 远程广告服务数据结构
 **/
public class IxriLinStarAdConfigData extends IxriLinStarModelBase {

    //  广告配置的索引 中台
    @JSONField(name = "Idx")
    public String Idx;
    //  广告索引
    @JSONField(name = "AdIdx")
    public String AdIdx;
    //  广告类型
    @JSONField(name = "AdType")
    public int AdType;
    //    平台CP的广告位ID
    @JSONField(name = "CpPlaceId")
    public String CpPlaceId;
    //    演示次数
    @JSONField(name = "Total")
    public int Total;
    /**
     * Each JSONField name fixes the JSON key, capitals included, so renaming a Java field here
     * keeps the key it reads.
     */
    @JSONField(name = "CdTime")
    public int CdTime;
    //    保护进入的时间
    @JSONField(name = "ProtectionTime")
    public int ProtectionTime;
    //    刷新频率
    @JSONField(name = "RefreshTime")
    public int RefreshTime;
    //    条件分类 可显示条件 游戏中的条件key
    @JSONField(name = "ConditionCode")
    public String ConditionCode;
    //    广告条件
    @JSONField(name = "Value")
    public String Value;
    @JSONField(name = "Status")
    public int Status;

    @JSONField(name = "Evaluator")
    public String Evaluator;

}
