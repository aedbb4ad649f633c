package proto;

/** Builds one message: n is the message being filled; c() is called before each change; a() returns it. */
public final class ProtoBuilder {
    public final Object n;

    ProtoBuilder(Object message) {
        this.n = message;
    }

    public void c() {
    }

    public Object a() {
        return n;
    }
}
