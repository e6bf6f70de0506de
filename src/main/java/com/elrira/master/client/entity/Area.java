/*
 * Empty entity class with no fields, methods or constructors.
 */
package com.elrira.master.client.entity;

public class Area {

}
