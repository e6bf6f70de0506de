/*
 * A red bag that can be passed between screens as a Parcelable. writeToParcel and CREATOR must
 * keep the same field order, since a parcel carries no field names.
 */
package com.elrira.master.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red bag of my/currentRedbag?; the chosen ones travel back as the "selectedBags" extra.
 */
public class RedBag implements Parcelable {
    private int id;
    private int money;
    private String end_date;

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public String getEnd_date() {
        return end_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, money, end_date; createFromParcel reads the same order. Reading the string
        // before the two ints would shift every value.
        dest.writeInt(id);
        dest.writeInt(money);
        dest.writeString(end_date);
    }

    /**
     * Parcelable looks up a static field with exactly this name, so renaming it breaks
     * unparcelling.
     */
    public static final Parcelable.Creator<RedBag> CREATOR = new Parcelable.Creator<RedBag>() {
        @Override
        public RedBag createFromParcel(Parcel source) {
            // Builds through the default constructor and writes the private fields directly, which
            // nesting in the same class allows.
            RedBag bag = new RedBag();
            bag.id = source.readInt();
            bag.money = source.readInt();
            bag.end_date = source.readString();
            return bag;
        }

        @Override
        public RedBag[] newArray(int size) {
            return new RedBag[size];
        }
    };
}
