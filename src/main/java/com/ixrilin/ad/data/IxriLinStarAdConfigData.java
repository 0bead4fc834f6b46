package com.ixrilin.ad.data;

import com.ixrilin.model.IxriLinStarModelBase;

import annotation.FieldName;

/**
 * 远程广告服务数据结构
 **/
public class IxriLinStarAdConfigData extends IxriLinStarModelBase {

    //  广告配置的索引 中台
    @FieldName(name = "Idx")
    public String Idx;
    //  广告索引
    @FieldName(name = "AdIdx")
    public String AdIdx;
    //  广告类型
    @FieldName(name = "AdType")
    public int AdType;
    //    平台CP的广告位ID
    @FieldName(name = "CpPlaceId")
    public String CpPlaceId;
    //    演示次数
    @FieldName(name = "Total")
    public int Total;
    /**
     * Annotation names must match the serialized keys exactly, including case. Changing one stops
     * that field from being filled.
     */
    @FieldName(name = "CdTime")
    public int CdTime;
    //    保护进入的时间
    @FieldName(name = "ProtectionTime")
    public int ProtectionTime;
    //    刷新频率
    @FieldName(name = "RefreshTime")
    public int RefreshTime;
    //    条件分类 可显示条件 游戏中的条件key
    @FieldName(name = "ConditionCode")
    public String ConditionCode;
    //    广告条件
    @FieldName(name = "Value")
    public String Value;
    /**
     * Status and Evaluator are kept exactly as the config supplies them.
     */
    @FieldName(name = "Status")
    public int Status;

    @FieldName(name = "Evaluator")
    public String Evaluator;

}
