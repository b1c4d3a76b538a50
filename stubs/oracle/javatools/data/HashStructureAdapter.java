// Stand-in for the IDE SDK's HashStructureAdapter: the IDE is not served here, so this only holds the hash.
package oracle.javatools.data;

/**
 * Base of the classes that keep their state in a HashStructure.
 */
public abstract class HashStructureAdapter {
    protected final HashStructure _hash;

    protected HashStructureAdapter(HashStructure hash) {
        _hash = hash;
    }
}
