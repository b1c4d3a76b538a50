// Stand-in for the IDE SDK's PropertyStorage: the IDE is not served here.
package oracle.javatools.data;

/**
 * Something that keeps its properties in a HashStructure.
 */
public interface PropertyStorage {
    HashStructure getProperties();
}
