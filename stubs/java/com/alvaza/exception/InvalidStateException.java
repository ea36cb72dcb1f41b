// Stand-in for the media SDK's failure to build a timeline in its present state.
package com.alvaza.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
