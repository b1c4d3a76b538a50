package oracle.adfdt.common.deploy.impl;

import javax.ide.extension.ElementName;

import oracle.ide.extension.HashStructureHook;

/**
 * Internal class to support preferences for aggregate library.
 * It is an internal class to aggregate library. Don't use it elsewhere.
 */
public class AdfLibraryJarProfilePreferencesHook extends HashStructureHook {
    /**
     * Element name under which this hook is registered, and by which AdfLibraryProfile looks it up
     * in the extension registry.
     */
    public static final ElementName NAME = new ElementName("http://xmlns.oracle.com/ide/customization", "adflib-shaping-preferences");
    
    public AdfLibraryJarProfilePreferences getAdfLibraryJarProfilePreferences() {
        // Returns a new wrapper on each call, all over the same hook hash structure.
        return AdfLibraryJarProfilePreferences.getInstance(this.getHashStructure());
    }
}
