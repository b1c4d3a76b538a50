/*
 * Registers deploy listeners with the deployment manager under the ADF Library deployment
 * sequence, each keyed by the profile class it should hear about: ADF Library profiles or other
 * archive profiles. Both sequence ids are looked up once per instance from fixed names.
 */
package oracle.adfdt.common.deploy.impl;

import oracle.adfdt.common.deploy.IntegrationFactory;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;

/**
 * The built-in IntegrationFactory: hands deploy listeners to the IDE's deployment manager.
 */
public class LibrarySupport extends IntegrationFactory {
    static final String DEPLOYMENT_SEQUENCE = "adflib-deployment";
    static final String BUILD_SEQUENCE = "adflib-build";
    /**
     * Priority of the ADF Library package task, given to listeners added without one.
     */
    static final double PACKAGE_TASK_PRIORITY = 0.5;

    /**
     * Ids are fetched at construction, so the getters return them without another lookup.
     */
    private final int deploymentSequence = DeploymentManager.getSequenceId(DEPLOYMENT_SEQUENCE);
    private final int buildSequence = DeploymentManager.getSequenceId(BUILD_SEQUENCE);

    public void addAdfLibraryListener(DeployerListener listener) {
        addAdfLibraryListener(listener, PACKAGE_TASK_PRIORITY);
    }

    public void addAdfLibraryListener(DeployerListener listener, double priority) {
        DeploymentManager.addListener(deploymentSequence, AdfLibraryProfile.class, priority, listener);
    }

    /**
     * Takes the listener out under both profile classes, so it works whichever add method
     * registered it.
     */
    public void removeListener(DeployerListener listener) {
        DeploymentManager.removeListener(deploymentSequence, AdfLibraryProfile.class, listener);
        DeploymentManager.removeListener(deploymentSequence, ArchiveProfile.class, listener);
    }

    /**
     * This listener always gets the package task priority, 0.5.
     */
    public void addNonAdfLibraryListener(DeployerListener listener) {
        DeploymentManager.addListener(deploymentSequence, ArchiveProfile.class, PACKAGE_TASK_PRIORITY, listener);
    }

    public int getDeploymentSequence() {
        return deploymentSequence;
    }

    public int getBuildSequence() {
        return buildSequence;
    }
}
