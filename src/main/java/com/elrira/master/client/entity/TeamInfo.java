/*
 * A team as the user sees it, passed as a Parcelable from one screen to another. Parcel writing
 * and CREATOR mirror each other field by field. The captain flag is the only field that can change
 * after loading.
 */
package com.elrira.master.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team as the user sees it (audition/team/show); isCaptain 1 when the user is its captain.
 * Handed from the team's detail to its info screen.
 */
public class TeamInfo implements Parcelable {
    private String id;
    private String name;
    private String icon;
    private String gameName;
    private int isCaptain;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGameName() {
        return gameName;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    /**
     * The only setter, so the captain flag is the one value a screen can flip in place.
     */
    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, name, icon, gameName as strings, then isCaptain as an int; createFromParcel
        // must read in exactly this order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(gameName);
        dest.writeInt(isCaptain);
    }

    /**
     * Creator resolves to Parcelable.Creator, a member type inherited from the implemented
     * interface; the field must keep the name CREATOR.
     */
    public static final Creator<TeamInfo> CREATOR = new Creator<TeamInfo>() {
        @Override
        public TeamInfo createFromParcel(Parcel source) {
            // Uses the default constructor and sets private fields directly, which is legal inside
            // the same class.
            TeamInfo info = new TeamInfo();
            info.id = source.readString();
            info.name = source.readString();
            info.icon = source.readString();
            info.gameName = source.readString();
            info.isCaptain = source.readInt();
            return info;
        }

        @Override
        public TeamInfo[] newArray(int size) {
            return new TeamInfo[size];
        }
    };
}
