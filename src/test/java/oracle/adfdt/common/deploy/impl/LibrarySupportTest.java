/*
 * Checks the built-in IntegrationFactory through the deployment manager. Listeners it adds for ADF
 * Library profiles come back highest priority first. Listeners for other archive profiles are not
 * told of ADF Library profiles, and removal undoes both. Registrations live in the manager's
 * shared state, so each test removes what it added.
 */
package oracle.adfdt.common.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import oracle.adfdt.common.deploy.IntegrationFactory;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;

import org.junit.Test;

public class LibrarySupportTest {
    /**
     * JUnit makes a new test instance for each method, so these fields are read again for every
     * test.
     */
    private final IntegrationFactory factory = IntegrationFactory.getInstance();
    private final int sequence = factory.getDeploymentSequence();

    @Test
    public void adfLibraryListenersAreToldHighestPriorityFirstUntilRemoved() {
        assertTrue(factory instanceof LibrarySupport);
        DeployerListener packager = new DeployerListener() { };
        DeployerListener validator = new DeployerListener() { };
        factory.addAdfLibraryListener(packager);
        factory.addAdfLibraryListener(validator, 0.9);
        AdfLibraryProfile profile = new AdfLibraryProfile();
        // validator's 0.9 ranks above packager's default 0.5.
        assertEquals(Arrays.asList(validator, packager), DeploymentManager.getListeners(sequence, profile));
        factory.removeListener(validator);
        assertEquals(Arrays.asList(packager), DeploymentManager.getListeners(sequence, profile));
        // Removing packager leaves the manager as the test found it.
        factory.removeListener(packager);
    }

    @Test
    public void nonAdfLibraryListenerIsToldOnlyForOtherArchiveProfiles() {
        DeployerListener listener = new DeployerListener() { };
        factory.addNonAdfLibraryListener(listener);
        // The listener is registered for ArchiveProfile, so it is not returned for an
        // AdfLibraryProfile.
        assertEquals(Collections.emptyList(), DeploymentManager.getListeners(sequence, new AdfLibraryProfile()));
        assertEquals(Arrays.asList(listener), DeploymentManager.getListeners(sequence, new ArchiveProfile()));
        factory.removeListener(listener);
        assertEquals(Collections.emptyList(), DeploymentManager.getListeners(sequence, new ArchiveProfile()));
    }

    @Test
    public void sequenceIdsDifferAndStayThoseTheManagerGave() {
        assertNotEquals(factory.getDeploymentSequence(), factory.getBuildSequence());
        // The factory's ids match fresh lookups by name, so the manager gives the same id for a
        // name each time.
        assertEquals(DeploymentManager.getSequenceId(LibrarySupport.DEPLOYMENT_SEQUENCE), factory.getDeploymentSequence());
        assertEquals(DeploymentManager.getSequenceId(LibrarySupport.BUILD_SEQUENCE), factory.getBuildSequence());
    }
}
