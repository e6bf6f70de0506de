/*
 * A getter-only holder of the card's fields, filled when the reply is parsed; being Serializable,
 * the whole card can be put into an Intent or Bundle. It declares no serialVersionUID, so one is
 * computed from the class's shape.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * The user's competition card (auditions/card/info's card, auditions/card/save's object); an
 * empty id is a card not saved yet.
 */
public class CompetitionBean implements Serializable {
    private String id;
    private String imgURL;
    private String competitionName;
    private String idCard;
    private String phoneNumber;

    public String getId() {
        return id;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
