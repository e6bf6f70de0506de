/*
 * Declares an abstract BaseAdapter subclass that adds no members of its own.
 */
package com.elrira.master.client.adapter;

import android.widget.BaseAdapter;

public abstract class BaseCardAdapter extends BaseAdapter {
}
