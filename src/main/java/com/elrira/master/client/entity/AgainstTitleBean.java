/*
 * A name with a check flag that starts false. The fields are package-private and have no
 * accessors.
 */
package com.elrira.master.client.entity;

public class AgainstTitleBean {
    String name;
    boolean isCheck = false;
}
