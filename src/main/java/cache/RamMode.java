package cache;

/**
 * How a cache keeps its entries in RAM.
 */
public enum RamMode
{
    /**
     * Entries are kept as object references, their sizes measured by the builder's sizeCalculator.
     */
    ENABLE_WITH_REFERENCE
}
