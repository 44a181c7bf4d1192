/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the workflow plugin handed to plugin listeners. */
package org.kuali.rice.kew.plugin;

public class Plugin {
}
