/*
 * Two static coordinates that stay 0.0 until a fix writes them.
 */
package com.elrira.master.client.constant;

/**
 * The current location, set by GetLocationUtil when a fix arrives and sent with the bar lists.
 */
public class Constant {
    public static double Longitude;
    public static double Latitude;
}
