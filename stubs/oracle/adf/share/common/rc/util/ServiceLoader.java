// Stand-in for the ADF runtime's ServiceLoader: that runtime is not served here, so this hands on to java.util.ServiceLoader.
package oracle.adf.share.common.rc.util;

import java.util.Iterator;

/**
 * Finds the providers of a service registered under META-INF/services.
 */
public final class ServiceLoader<S> {
    private final java.util.ServiceLoader<S> loader;

    private ServiceLoader(java.util.ServiceLoader<S> loader) {
        this.loader = loader;
    }

    /**
     * The providers of the service that the class loader sees.
     */
    public static <S> ServiceLoader<S> load(Class<S> service, ClassLoader classLoader) {
        return new ServiceLoader<S>(java.util.ServiceLoader.load(service, classLoader));
    }

    /**
     * Iterates over the providers, made as they are reached.
     */
    public Iterator<S> iterator() {
        return loader.iterator();
    }
}
