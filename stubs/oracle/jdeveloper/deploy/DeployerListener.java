// Stand-in for the IDE SDK's DeployerListener: the IDE, which calls it during a deployment, is not served here.
package oracle.jdeveloper.deploy;

/**
 * Told by the IDE of the steps of a deployment; nothing here calls it.
 */
public interface DeployerListener {
}
