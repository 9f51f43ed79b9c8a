package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, not rebuilt): the listener that LocationClient
 * hands each position to.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {
}
