// Stand-in for FirebaseAuth (com.google.firebase.auth), which no registry here serves. The app only
// declares a field of this type and never assigns or calls it, so the stand-in has no members.
package com.google.firebase.auth;

public final class FirebaseAuth {

    private FirebaseAuth() {
    }
}
