/*
 * Holds one temperature sample with its display time label and hour.
 */
package com.solleno.share.chart;

public class ChartData {
    public float temperatureLastTime = 0;
    public float temperature = 0;
    public String time;
    public int hour;
}
