/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.solleno.share.util;

public class DateWeekUtil {
}
