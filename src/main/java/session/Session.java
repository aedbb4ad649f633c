package session;

/** A session a ViewDelegate may create for a session token. */
public interface Session {
}
