// Stand-in for the IDE SDK's HashStructureHook: the IDE is not served here, so the host fills the hook's hash.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

/**
 * A hook whose manifest element's content is read into a HashStructure.
 */
public class HashStructureHook {
    private final HashStructure hookHash = HashStructure.newInstance();

    /**
     * The hook element's content: each child element under its name, its text under "#text".
     */
    public HashStructure getHashStructure() {
        return hookHash;
    }
}
