package app.view;

/** Identifies a session passed to ViewDelegate.onCreateSession. */
public final class SessionToken {
}
