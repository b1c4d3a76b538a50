/*
 * Builds a View project that depends on a Model project and a jar, creates an ADF Library profile
 * for View, and prints what the profile took from those dependencies. It then registers two deploy
 * listeners and prints the order the deployment sequence reports them in. Arguments become shaping
 * preferences, and they are registered before the profile is created.
 */
import java.io.File;

import oracle.adfdt.common.deploy.IntegrationFactory;
import oracle.adfdt.common.deploy.impl.AdfLibraryJarProfilePreferencesHook;
import oracle.adfdt.common.deploy.impl.AdfLibraryProfile;
import oracle.adfdt.common.deploy.impl.ParentHolder;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectDependency;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.dt.AbstractHashDependable;

/**
 * The start: plays the IDE's part and creates an ADF Library profile for a project that depends
 * on another project and on a jar. Arguments (connectionsName, excludeConnectionsRoot) register
 * the shaping preferences hook with those preferences set to true.
 */
public class AdfLibraryExample {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            AdfLibraryJarProfilePreferencesHook hook = new AdfLibraryJarProfilePreferencesHook();
            for (String preference : args) {
                // The key splits on '/', so each argument gets a nested hash whose "#text" holds
                // "true".
                hook.getHashStructure().putObject("jarprofile-" + preference + "/#text", "true");
            }
            ExtensionRegistry.getExtensionRegistry().registerHook(AdfLibraryJarProfilePreferencesHook.NAME, hook);
        }
        Project model = new Project("Model", new File("Model/classes").toURI().toURL());
        Project view = new Project("View", new File("View/classes").toURI().toURL());
        // getInstance puts an empty configuration into View's properties on first use, so the
        // dependencies added below are stored in View itself.
        DependencyConfiguration viewDependencies = DependencyConfiguration.getInstance(view);
        viewDependencies.addDependency(new ProjectDependency(model));
        HashStructure jar = HashStructure.newInstance();
        jar.putObject(AbstractHashDependable.URL_KEY, new File("lib/common.jar").toURI().toURL());
        // Adding an equal dependable a second time would throw IllegalStateException.
        viewDependencies.addDependency(AbstractHashDependable.createDependable(jar));

        // createProfile puts View in a thread-local for the length of this call and removes it in
        // a finally block.
        AdfLibraryProfile profile = ParentHolder.createProfile(view, "ViewLibrary");
        System.out.println(profile.toDebugString());
        System.out.println("BuildOutputs: " + profile.getBuildOutputs());
        System.out.println("ProfileDependencies: " + profile.getProfileDependencies());
        System.out.println("ExcludedConnections: " + profile.getExcludedConnections());

        IntegrationFactory factory = IntegrationFactory.getInstance();
        // A listener added without a priority gets 0.5, the package task's priority.
        factory.addAdfLibraryListener(new NamedListener("packager"));
        factory.addAdfLibraryListener(new NamedListener("validator"), 0.9);
        // Listeners come back highest priority first, so validator prints before packager.
        System.out.println("DeploymentSequence " + factory.getDeploymentSequence() + " notifies: "
                           + DeploymentManager.getListeners(factory.getDeploymentSequence(), profile));
        System.out.println("BuildSequence " + factory.getBuildSequence());
    }

    private static final class NamedListener implements DeployerListener {
        private final String name;

        NamedListener(String name) {
            this.name = name;
        }

        /**
         * Returning the name makes the printed listener list readable.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
