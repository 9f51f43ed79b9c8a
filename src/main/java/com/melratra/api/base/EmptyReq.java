package com.melratra.api.base;

/**
 * Body for endpoints that take no parameters but are posted with a body; serialised as {}.
 */
public class EmptyReq {
}
