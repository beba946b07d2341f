/*
 * A map from names to values, used here to pass dialog fields.
 */
package com.belratix.base;

import java.util.HashMap;

public class StormHashMap extends HashMap<String, Object> {
}
