/*
 * Logs a pair of banner messages when the workflow plugin is initialized and another pair when it
 * is destroyed; neither method uses the Plugin argument or touches any other state.
 */
package edu.iu.hrms.hredoc.workflow;

import org.apache.log4j.Logger;
import org.kuali.rice.kew.plugin.Plugin;
import org.kuali.rice.kew.plugin.PluginListener;

public class HredocWorkflowPluginListener implements PluginListener {
    private static final Logger LOG = Logger.getLogger(HredocWorkflowPluginListener.class);
    /** 
     * @see org.kuali.rice.kew.plugin.PluginListener#pluginInitialized(org.kuali.rice.kew.plugin.Plugin)
     */
    public void pluginInitialized(Plugin plugin) {
        // The runs of newlines pad each message with blank lines so it stands out in the log, and
        // the two messages are logged back to back with no work between them.
        LOG.info("\n\n\n\n\n\n\n....Starting hredoc workflow plugin .... \n\n\n\n\n\n\n");
        LOG.info("\n\n\n\n\n\n\n....hredoc workflow plugin started .... \n\n\n\n\n\n\n");
    }

    /** 
     * @see org.kuali.rice.kew.plugin.PluginListener#pluginDestroyed(org.kuali.rice.kew.plugin.Plugin)
     */
    public void pluginDestroyed(Plugin plugin) {
        LOG.info("\n\n\n\n\n\n\n....Stopping hredoc workflow plugin .... \n\n\n\n\n\n\n");
        LOG.info("\n\n\n\n\n\n\n....hredoc workflow plugin stopped .... \n\n\n\n\n\n\n");
    }
}
