package com.galrador.mainappchs.global;

/**
 * The values are declared in this order, so ordinal() follows it.
 */
public enum UserFuctionType {
    FEEDBACK,   //投诉
    LANGUAGE,   //语言
    NOTIFICATIONS,         //通知
    PERMISSIONS,         //权限
    RATE,       //评分
    ABOUT;      //关于
}
