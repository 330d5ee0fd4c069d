// Stand-in for LineCredential of the LINE SDK (com.linecorp.linesdk), which no registry here
// serves. The access token a login produced.
package com.linecorp.linesdk;

public class LineCredential {

    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
