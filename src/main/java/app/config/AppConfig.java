package app.config;

/** Application-wide switches looked up through ServiceRegistry. */
public final class AppConfig {
    public boolean debug = false;
}
