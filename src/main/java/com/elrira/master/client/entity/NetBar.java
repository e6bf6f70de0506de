/*
 * Read-only holder of one net bar row: id, name, icon, address and its distance from the user.
 * Every field has a getter only, so a row is never changed after it is filled.
 */
package com.elrira.master.client.entity;

/**
 * One bar of the newer lists (v410/netbar/list, v410/netbar/recommendList?), as
 * FragmentNetBarListAdapter shows it; distance is in km, 0 when the request had no location.
 */
public class NetBar {
    private int id;
    private String name;
    private String icon;
    private String address;
    /**
     * A plain float of km; any rounding or unit text for display is left to the caller.
     */
    private float distance;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }
}
