/*
 * Holds one workgroup routing entry as a business object: a responsibility id, the workgroup's id
 * and type, a form-only workgroup value and a RoutingData instance. A new instance starts as an
 * approval entry with an empty RoutingData rather than null, and the accessors neither copy nor
 * check what they are given.
 */
package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

public class WorkgroupRouting extends HreBusinessObject {

    private static final long serialVersionUID = 8838473280221342738L;

    /**
     * Type codes stored in workgroupType: A marks an approval workgroup and F an FYI workgroup,
     * and the constructor picks approval.
     */
    public static final String APPROVAL_WORKGROUP = "A";
    public static final String FYI_WORKGROUP = "F";
    /**
     * Field names that go with the two types; nothing in this class maps a type to its field name.
     */
    public static final String APPROVAL_WORKGROUP_FIELDNAME = "approve_wrkgrp_id";
    public static final String FYI_WORKGROUP_FIELDNAME = "fyi_wrkgrp_id";


    private Long responsibilityId;
    private RoutingData routingData = new RoutingData();
    private String workgroupType;
    private String workgroupId;
    /**
     * Set and read on its own and never synchronized with workgroupId by either setter.
     */
    private String workgroup; // convenience field for form


    public WorkgroupRouting() {
        super();
        workgroupType = APPROVAL_WORKGROUP;
    }


    public Long getResponsibilityId() {
        return responsibilityId;
    }


    public void setResponsibilityId( Long responsibilityId ) {
        this.responsibilityId = responsibilityId;
    }


    public RoutingData getRoutingData() {
        return routingData;
    }


    public void setRoutingData( RoutingData routingData ) {
        this.routingData = routingData;
    }


    public String getWorkgroupType() {
        return workgroupType;
    }


    public void setWorkgroupType( String workgroupType ) {
        this.workgroupType = workgroupType;
    }


    public String getWorkgroupId() {
        return workgroupId;
    }


    public void setWorkgroupId( String workgroupId ) {
        this.workgroupId = workgroupId;
    }


    public void setWorkgroup( String workgroup ) {
        this.workgroup = workgroup;
    }


    public String getWorkgroup() {
        return workgroup;
    }

}
