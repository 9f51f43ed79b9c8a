package com.melratra.api.bean.user;

/**
 * 空的参数
 */

public class EmptyParams {
}
