/*
 * Why a payment could not be carried out; UNKNOWN when the pay callback could not be read.
 */
package com.cyvonex.app.pay.constants;

public enum PayInvalidType {
    UNKNOWN
}
