/*
 * Declares an empty public class with no fields or methods.
 */
package com.solleno.share.chart;

public class AppShare {
}
