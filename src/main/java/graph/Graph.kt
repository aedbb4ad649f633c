package graph

/** A component: the keys it provides, whether they are secondary (kind != 0), and what it links to. */
class Component(@JvmField val keys: Set<Any?>, @JvmField val kind: Int, @JvmField val links: List<Link>)

/** A dependency of a component on a key; only kind 0 orders components, flag 2 means secondary providers. */
class Link(@JvmField val key: Any?, @JvmField val kind: Int, @JvmField val flag: Int)

/** A component in the dependency graph with its edges in both directions. */
class Node(@JvmField val component: Component) {
    @JvmField
    val dependencies: MutableSet<Node> = HashSet()

    @JvmField
    val dependents: MutableSet<Node> = HashSet()
}

/** A provided key, told apart by whether it is provided as a secondary key. */
data class Slot(val key: Any?, val secondary: Boolean)

/** Thrown when components depend on each other in a cycle. */
class CycleException(@JvmField val components: List<Component>) :
    RuntimeException("Dependency cycle detected: $components")
