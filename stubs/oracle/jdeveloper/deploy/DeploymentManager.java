// Stand-in for the IDE's deployment manager: the IDE is not served here, so it only keeps sequence ids and listener registrations.
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdeveloper.deploy.dt.Profile;

/**
 * Runs the deployment sequences and tells their listeners.
 */
public final class DeploymentManager {
    private static final Map<String, Integer> sequences = new HashMap<String, Integer>();
    // Kept highest priority first.
    private static final List<Registration> registrations = new ArrayList<Registration>();

    private DeploymentManager() {
    }

    /**
     * The id of the sequence of that name, given out on the first request.
     */
    public static synchronized int getSequenceId(String sequenceName) {
        Integer id = sequences.get(sequenceName);
        if (id == null) {
            id = sequences.size() + 1;
            sequences.put(sequenceName, id);
        }
        return id;
    }

    /**
     * Adds a listener for the deployments of profiles of exactly that class in the sequence.
     */
    public static synchronized void addListener(int sequence, Class<? extends Profile> profileClass,
                                                double priority, DeployerListener listener) {
        int index = 0;
        while (index < registrations.size() && registrations.get(index).priority >= priority) {
            index++;
        }
        registrations.add(index, new Registration(sequence, profileClass, priority, listener));
    }

    /**
     * Takes the listener out of the sequence for that profile class.
     */
    public static synchronized void removeListener(int sequence, Class<? extends Profile> profileClass,
                                                   DeployerListener listener) {
        for (Iterator<Registration> i = registrations.iterator(); i.hasNext();) {
            Registration registration = i.next();
            if (registration.sequence == sequence && registration.profileClass == profileClass
                && registration.listener == listener) {
                i.remove();
            }
        }
    }

    /**
     * For the host: the listeners that a deployment of the profile in the sequence tells,
     * highest priority first.
     */
    public static synchronized List<DeployerListener> getListeners(int sequence, Profile profile) {
        List<DeployerListener> listeners = new ArrayList<DeployerListener>();
        for (Registration registration : registrations) {
            if (registration.sequence == sequence && registration.profileClass == profile.getClass()) {
                listeners.add(registration.listener);
            }
        }
        return listeners;
    }

    private static final class Registration {
        final int sequence;
        final Class<? extends Profile> profileClass;
        final double priority;
        final DeployerListener listener;

        Registration(int sequence, Class<? extends Profile> profileClass, double priority,
                     DeployerListener listener) {
            this.sequence = sequence;
            this.profileClass = profileClass;
            this.priority = priority;
            this.listener = listener;
        }
    }
}
