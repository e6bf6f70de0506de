/*
 * Wraps one Catalog and writes it as a nested Parcelable, so the whole entry can be put into a
 * Bundle.
 */
package com.elrira.master.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of v2/activity/info/category: the catalog ("parent") that one page of the information
 * section shows; it travels to its page in the page's arguments.
 */
public class InforCatalog implements Parcelable {
    private Catalog parent;

    public Catalog getParent() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parent, flags);
    }

    public static final Creator<InforCatalog> CREATOR = new Creator<InforCatalog>() {
        @Override
        public InforCatalog createFromParcel(Parcel source) {
            InforCatalog catalog = new InforCatalog();
            // Catalog's class loader is passed so that readParcelable can find Catalog.CREATOR
            // when it reads back what writeParcelable wrote.
            catalog.parent = source.readParcelable(Catalog.class.getClassLoader());
            return catalog;
        }

        @Override
        public InforCatalog[] newArray(int size) {
            return new InforCatalog[size];
        }
    };
}
