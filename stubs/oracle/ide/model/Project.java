// Stand-in for the IDE SDK's Project: the IDE is not served here, so a project is a name, properties and an output directory.
package oracle.ide.model;

import java.net.URL;

import oracle.javatools.data.HashStructure;

/**
 * A project of the IDE's workspace.
 */
public class Project implements DataContainer {
    private final String name;
    private final URL outputDirectory;
    private final HashStructure properties = HashStructure.newInstance();

    public Project(String name, URL outputDirectory) {
        this.name = name;
        this.outputDirectory = outputDirectory;
    }

    /**
     * The project's settings, its dependency configuration among them.
     */
    public HashStructure getProperties() {
        return properties;
    }

    /**
     * The directory the project's build writes its classes to.
     */
    public URL getOutputDirectory() {
        return outputDirectory;
    }

    @Override
    public String toString() {
        return name;
    }
}
