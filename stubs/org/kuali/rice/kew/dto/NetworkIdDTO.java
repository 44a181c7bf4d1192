/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a user named by network id (KIM principal name). */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class NetworkIdDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String networkId;

    public NetworkIdDTO(String networkId) {
        this.networkId = networkId;
    }

    public String getNetworkId() {
        return networkId;
    }
}
