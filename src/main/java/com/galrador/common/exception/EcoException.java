/*
 * An error the app reports to crash reporting with the cloud's or the request's message (e.g. a
 * failed sign-in).
 */
package com.galrador.common.exception;

public class EcoException extends Exception {
    public EcoException(String message) {
        super(message);
    }
}
