// Stand-in for LineApiError of the LINE SDK (com.linecorp.linesdk), which no registry here serves.
// Why a login did not succeed.
package com.linecorp.linesdk;

public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
