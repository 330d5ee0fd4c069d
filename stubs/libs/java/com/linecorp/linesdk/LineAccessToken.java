// Stand-in for LineAccessToken of the LINE SDK (com.linecorp.linesdk), which no registry here
// serves.
package com.linecorp.linesdk;

public class LineAccessToken {

    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
