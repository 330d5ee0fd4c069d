// Stand-in for SessionManager of Twitter Kit (com.twitter.sdk.android.core), which no registry
// here serves. Holds the active session for the life of the process.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
