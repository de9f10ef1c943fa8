/*
 * Stand-in for Vungle (com.vungle.warren.error.VungleException): the error a Vungle callback reports.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
