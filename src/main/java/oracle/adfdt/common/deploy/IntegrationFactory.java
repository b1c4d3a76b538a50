package oracle.adfdt.common.deploy;

import java.util.Iterator;

import oracle.adf.share.common.rc.util.ServiceLoader;
import oracle.jdeveloper.deploy.DeployerListener;

/**
 * Service provider class to implemement JDev specific IDE capabilities.
 */
public abstract class IntegrationFactory {
    /**
     * add a DeployerListener instance, and AdfLibrary PackageTask used as the default
     * @param listener the instance of deploy listener callback instance.
     */
    public abstract void addAdfLibraryListener(DeployerListener listener);
    
    /**
     * add a DeployerListener instance, and AdfLibraryPackageTask to be used
     * @param priority the priority to use, making this listener the primary task
     * @param listener the instance of deploy listener callback instance.
     */
    public abstract void addAdfLibraryListener(DeployerListener listener, double priority);

    /**
     * remove a DeployerListener instance.
     * @param listener the instance of deploy listener callback instance.
     */
    public abstract void removeListener(DeployerListener listener);
    
    /**
     * add a DeployerListener instance for the non-ADF Library project.
     * @param listener the instance of deploy listener callback instance.
     */
    public abstract void addNonAdfLibraryListener(DeployerListener listener);
    
    /**
     * Get deployment sequence object for ADFLibrary.
     * @return DeploymentSequence id for the project attached with inner most Archive Profile.
     */
    public abstract int getDeploymentSequence();
    
    /**
     * Get build sequence object for ADFLibrary.
     * @return BuildSequence id for the project attached with inner most Archive Profile.
     */
    public abstract int getBuildSequence();
    
    /**
     * Get an instance of this class.
     * @return An instance of this class.
     */
    public static IntegrationFactory getInstance() {
        // The instance is created once during class initialization, so every caller shares the
        // same provider for the life of the class loader.
        return inst;
    }
    private static IntegrationFactory inst = createInstance();
    
    /**
     * Uses the thread's context class loader so providers registered by the IDE extension are
     * visible. A registered service provider wins, and the first one found is used. Otherwise the
     * built-in LibrarySupport class is loaded by name. Any failure is rethrown unchecked, so class
     * initialization fails.
     */
    private static IntegrationFactory createInstance() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            ServiceLoader sl = ServiceLoader.load(IntegrationFactory.class, cl);
            Iterator<IntegrationFactory> providers = sl.iterator();
            if (providers.hasNext()) {
                return providers.next();
            }
            return IntegrationFactory.class.cast(Class.forName("oracle.adfdt.common.deploy.impl.LibrarySupport", true, cl).newInstance());
        }  catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
