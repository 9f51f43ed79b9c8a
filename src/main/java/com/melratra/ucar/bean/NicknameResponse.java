package com.melratra.ucar.bean;

/**
 * The answer to a name change.
 */
public class NicknameResponse extends BaseResponse {
}
