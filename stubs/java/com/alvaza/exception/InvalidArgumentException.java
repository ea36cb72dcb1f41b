// Stand-in for the media SDK's checked exception: thrown when a media file can't be read as audio.
package com.alvaza.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
