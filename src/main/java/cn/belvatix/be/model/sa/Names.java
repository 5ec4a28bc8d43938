/*
 * Groups enums of labels that are used for statistics. None of the constants carries an explicit
 * value, so each is identified only by its name and its ordinal. Renaming or reordering constants
 * changes what gets recorded. Femometer appears in both DeviceType and AppName, but these are
 * separate enum types and do not compare equal.
 */
package cn.belvatix.be.model.sa;

import cn.belvatix.be.ObjcExclude;

/**
 * 一些需要统计的枚举类
 */
@ObjcExclude
public class Names {

    public static enum AccountType {
        QQ, 
        Weibo, 
        Wechat, 
        Google, 
        Facebook
    }
    
    public static enum ChangeGoalReason {
        Pregnant, 
        Delivery, 
        Miscarriage, 
        Other
    }
    
    public static enum Goal {
        TTC, 
        TTA, 
        TTT, 
        Pregnant
    }
    
    public static enum DeviceType {
        Femometer, 
        Earmo, 
        Growp
    }
    
    public static enum IrregularFlag {
        Unset, 
        Regular, 
        Irregular
    }
    
    public static enum AppName {
        Femometer, 
        BonBaby
    }
    
    public static enum MoneyUnit {
        CNY, 
        USD
    }
    
    public static enum PlatformType {
        Android, 
        iOS, 
        WebPC, 
        WebMobile
    }
    
    public static enum MeasureDataType {
        BBT,
        LH, 
        NormalBodyTemperature, 
        Height, 
        Weight
    }
    
    public static enum LHPhotoSource {
        Camera, 
        Album
    }
    
    public static enum LHPhotoMode {
        HardCrop, 
        FullScreen
    }
    
    public static enum LHRecordType {
        ManualInput, 
        PhotoInput, 
        DeviceMeasure
    }
}
