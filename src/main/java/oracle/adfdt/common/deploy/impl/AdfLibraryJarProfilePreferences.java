package oracle.adfdt.common.deploy.impl;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Internal wrapper to support user preference hooks for
 * JAR Profile for Aggregate Library selection.
 * It is an internal class to aggregate library. Don't use it elsewhere.
 */
public class AdfLibraryJarProfilePreferences extends HashStructureAdapter {

    public AdfLibraryJarProfilePreferences(HashStructure hashStructure) {
        super(hashStructure);
    }
    
    public static AdfLibraryJarProfilePreferences getInstance(HashStructure hash) {
        return new AdfLibraryJarProfilePreferences(hash);
    }    

    /**
     * Reads the connections-name preference from its text node, defaulting to false when the
     * element is absent.
     */
    public boolean getJarProfileConnectionsName() {
        return _hash.getBoolean("jarprofile-connectionsName/#text", false);
    }
    
    /**
     * Reads the exclude-connections-root preference from its text node, defaulting to false when
     * the element is absent.
     */
    public boolean getJarProfileExcludeConnectionsRoot() {
        return _hash.getBoolean("jarprofile-excludeConnectionsRoot/#text", false);
    }

}
