// Stand-in for the IDE SDK's JavaProject: the IDE is not served here, so it reads the project's output directory.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * The Java settings of a project.
 */
public class JavaProject {
    private final Project project;

    private JavaProject(Project project) {
        this.project = project;
    }

    /**
     * The Java settings of the project.
     */
    public static JavaProject getInstance(Project project) {
        return new JavaProject(project);
    }

    /**
     * The directory the project's classes are compiled to.
     */
    public URL getOutputDirectory() {
        return project.getOutputDirectory();
    }
}
