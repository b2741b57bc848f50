/*
 * Checked exception for web service failures; TaskGetConfigFromTouch throws it with the server's
 * message when a reply status is not OK, and catches it within the same method.
 */
package com.fenrevio.touchsmartpanel.exceptions;

public class ExceptionWebService extends Exception {

    public ExceptionWebService() {
    }

    public ExceptionWebService(String message) {
        super(message);
    }

    public ExceptionWebService(String message, Throwable cause) {
        super(message, cause);
    }

    public ExceptionWebService(Throwable cause) {
        super(cause);
    }

}
