/*
 * ConcurrentHashMap from channel name to adapter under its own type name; it adds no behavior.
 */
package com.ixrilin.adapter;

import java.util.concurrent.ConcurrentHashMap;

public final class AdapterMap extends ConcurrentHashMap<String, PlatformAdapter> {

}
