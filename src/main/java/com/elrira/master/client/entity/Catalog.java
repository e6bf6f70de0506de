/*
 * Has no setters, so its fields are filled either by JSON parsing or by CREATOR when it is read
 * back from a Parcel.
 */
package com.elrira.master.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalog of the information section (the parent of an InforCatalog): its id, its name (the
 * page's tab) and its type (2 video, 3 match, any other information), which picks the page.
 */
public class Catalog implements Parcelable {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, type must match the read order in createFromParcel; reordering
        // either side scrambles the fields.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and sets the private fields directly,
            // which the nested creator class is allowed to do.
            Catalog catalog = new Catalog();
            catalog.id = source.readInt();
            catalog.name = source.readString();
            catalog.type = source.readInt();
            return catalog;
        }

        @Override
        public Catalog[] newArray(int size) {
            // Required by Parcelable for arrays; the array's elements start as null.
            return new Catalog[size];
        }
    };
}
