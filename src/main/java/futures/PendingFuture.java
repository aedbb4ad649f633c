package futures;

/** Node type of CompatUtils' abstract future helpers; carries nothing itself. */
public class PendingFuture {
}
