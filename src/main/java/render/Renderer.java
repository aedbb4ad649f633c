package render;

/** What a ViewDelegate draws with. */
public interface Renderer {
}
