package oracle.adfdt.common.deploy;

import java.util.List;
import java.util.Set;

import oracle.ide.model.Dependable;
import oracle.ide.model.Project;

/**
 * Interface that declares methods for Library Profile.
 */
public interface AdfLibraryProfileOptions 
{
    /** 
     *  If include database connections' details is checked.
     */
    boolean isConnectionDetails();

    /** 
     * If validation of reusable classes is checked.
     */
    boolean isValidationAnError();

    /** 
     * The set of excluded connections.
     */
    Set<String> getExcludedConnections();
    
    /** 
     * Return the list of projects configured as dependencies that 
     * only get contributed via their output directories.
     * @return List<Project> entries with project references
     */
    List<Project> getBuildOutputs();
    
    /** 
     * Return the list of Dependable objects configured as Profile Dependencies.
     * @return List<Dependable> entries for jars and other profile dependencies
     */
    List<Dependable> getProfileDependencies();
    
    /** 
     * If build output is selected (deprecate).
     */
    @Deprecated
    boolean isProjectDependencies();
    
    /**
     * If create Manifest class path is checked.
     */
    @Deprecated
    boolean isManifestClasspath();
}
