package streams;

/** Type named by CompatUtils' stream members; carries nothing itself. */
public class SubscriberSource {
}
