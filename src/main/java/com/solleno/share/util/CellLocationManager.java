/*
 * Declares an empty abstract class with no members; as shown, it adds no behavior.
 */
package com.solleno.share.util;

public abstract class CellLocationManager {
}
