// Stand-in for the IDE SDK's project dependency: the IDE is not served here.
package oracle.ide.model;

/**
 * A dependency on another project.
 */
public class ProjectDependency implements Dependable {
    private final Project project;

    public ProjectDependency(Project project) {
        this.project = project;
    }

    /**
     * The project depended on.
     */
    public Object getSource() {
        return project;
    }
}
