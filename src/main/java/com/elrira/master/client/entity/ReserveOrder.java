/*
 * Serializable type with a fixed serialVersionUID that declares no fields, so its instances carry
 * no data of their own.
 */
package com.elrira.master.client.entity;

import java.io.Serializable;

/**
 * The payment order made from a reservation (the reply of netbar/reserveToOrder?); travels to
 * ReservePaymentActivity as the "reserveOrder" extra.
 */
public class ReserveOrder implements Serializable {
    private static final long serialVersionUID = 1L;

}
