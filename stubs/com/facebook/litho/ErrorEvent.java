// Stand-in for Litho's ErrorEvent (see Component).
package com.facebook.litho;

public class ErrorEvent {
    public Exception exception;
}
