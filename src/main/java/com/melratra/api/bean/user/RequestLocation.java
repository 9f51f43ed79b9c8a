/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.melratra.api.bean.user;

public class RequestLocation {
}
