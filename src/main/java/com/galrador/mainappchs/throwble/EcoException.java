package com.galrador.mainappchs.throwble;

/**
 * An error of the app's own device and network flows (a device that does not answer, a failed
 * pairing step, an unexpected frame), reported to the crash service with its description.
 */
public class EcoException extends Exception {

    public EcoException(String message) {
        super(message);
    }
}
