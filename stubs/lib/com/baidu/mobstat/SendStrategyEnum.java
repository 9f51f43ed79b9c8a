package com.baidu.mobstat;

/**
 * Stand-in for Baidu statistics (a service, not rebuilt): when the counted events would be sent.
 */
public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
