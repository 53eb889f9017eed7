package com.solleno.share.chart;

/**
 * Empty class with no members, so it has no behaviour to keep.
 */
public class AppShare {
}
