/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): told when the workflow engine starts and stops (see WorkflowEngine.setPluginListeners). */
package org.kuali.rice.kew.plugin;

public interface PluginListener {
    void pluginInitialized(Plugin plugin);

    void pluginDestroyed(Plugin plugin);
}
