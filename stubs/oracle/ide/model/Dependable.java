// Stand-in for the IDE SDK's Dependable: the IDE is not served here.
package oracle.ide.model;

/**
 * Something another node can depend on.
 */
public interface Dependable {
    /**
     * What the dependency points at, such as a project or a jar's URL.
     */
    Object getSource();
}
