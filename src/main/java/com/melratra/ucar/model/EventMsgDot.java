/*
 * An empty class that declares no fields, constructors or methods of its own.
 */
package com.melratra.ucar.model;

public class EventMsgDot {
}
