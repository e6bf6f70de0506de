/*
 * A plain pair of name and area code with setters, Serializable so it can be put whole into an
 * Intent or Bundle.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * A city or area (common/area/allvalidcity?, common/area/validchildren?): its name and area code.
 * The selected city is kept by PreferencesUtil.
 */
public class City implements Serializable {
    /**
     * Fixed, so a serialized City stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String areaCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
