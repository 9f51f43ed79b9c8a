package com.melratra.api.bean.user;

/**
 * Answer to a user position lookup. The app reads no fields of it.
 */
public class MapLoc {
}
