// Stand-in for the IDE SDK's DependableContainer: the IDE is not served here.
package oracle.jdevimpl.deploy.common;

/**
 * Something that keeps its own list of dependables.
 */
public interface DependableContainer {
    /**
     * Key of the list of dependable hashes.
     */
    String DEPENDENCY_KEY = "profileDependencies";
}
