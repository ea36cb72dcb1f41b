// Stand-in for the media SDK's failure to load its engine.
package com.alvaza.exception;

public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
