/*
 * Answers permission questions about the signed-in user by reading the principal id from the KNS
 * user session on every call and asking the KIM group and identity services. HreUser holds no
 * fields, so one shared instance reflects whichever session is current on the calling thread. The
 * approval checks combine group membership with the document's routing workgroup from the
 * workgroup service. One check also counts the user's groups in the hre_workgroup_t table through
 * the JDBC template.
 */
package edu.iu.hrms.hredoc.user;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.HredocLoginFilter;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public class HreUser {
    private static final Logger LOG = Logger.getLogger(HreUser.class);

    public boolean isHreFinalApproverForDocument(HreDocument document) {
        try {
            // new Boolean(String) is true only for "true" in any case, so a missing or different
            // property value falls through to the membership check.
            if (new Boolean(ConfigContext.getCurrentContextConfig().getProperty("override.finalapprover"))) {
                return true;
            }
            WorkgroupRouting workgroupRouting = HredocServiceLocator.getWorkgroupService()
                    .getWorkgroup(document.getRoutingData(), "A");
            return KIMServiceLocator.getGroupService()
                    .isMemberOfGroup(getPrincipal().getPrincipalId(), workgroupRouting.getWorkgroupId());
        } catch (WorkflowException e) {
            // A failed routing lookup counts as not being the approver instead of failing the
            // caller.
            LOG.debug("Caught exception fetching final approve workgroup", e);
            return false;
        }
    }

    public WorkgroupRouting getWorkGroupRouting(HreDocument document) {
        // Only documents whose workflow status code is R, F or A get a routing lookup. Any other
        // status, and any WorkflowException, yields null, so callers must handle null.
        if (StringUtils.equals(document.getWorkflowDocumentData().getDocumentStatus(), "R") ||
                StringUtils.equals(document.getWorkflowDocumentData().getDocumentStatus(), "F") ||
                StringUtils.equals(document.getWorkflowDocumentData().getDocumentStatus(), "A")) {
            try {
                WorkgroupRouting workGroupRouting = HredocServiceLocator.getWorkgroupService().
                        getWorkgroup(document.getRoutingData(), "A");
                return workGroupRouting;
            } catch (WorkflowException e) {
                LOG.debug("Caught exception fetching final approve workgroup", e);
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isHreUser() {
        return KIMServiceLocator.getGroupService()
                .isMemberOfGroup(getPrincipal().getPrincipalId(), "ADS:BL-UITS-HRE_USERS");
    }

    public boolean isSuperUser() {
        // Reads the principal through the shared HreUser from HreContext rather than this
        // instance; both resolve the same session principal.
        KimPrincipal user = HreContext.getHreUser().getPrincipal();
        return KIMServiceLocator.getGroupService().isMemberOfGroup(user.getPrincipalId(), "ADS:BL-UITS-HRE_SUPER_USERS");
    }

    public boolean isAnHreFinalApprover() {
        String sql = "select count(*) count from hre.hre_workgroup_t where wrkgrp_id in (";
        int i = 0;

        // An empty group list returns early, so the query never ends with an empty IN ().
        if (getWorkgroups().isEmpty()) {
            return false;
        }

        // getWorkgroups runs a second KIM lookup here, and the ids are joined with commas: groups
        // 101 and 205 give "... wrkgrp_id in (101, 205)".
        Iterator<GroupInfo> iter = getWorkgroups().iterator();
        while (iter.hasNext()) {
            GroupInfo groupInfo = iter.next();
            sql += ((i++ > 0) ? ", " : "") + groupInfo.getGroupId();
        }

        sql += ")";

        // True when at least one of the user's group ids appears in hre_workgroup_t.
        return HredocServiceLocator.getHreJdbcTemplate().queryForInt(sql) > 0;
    }

    public List<GroupInfo> getWorkgroups() {
        return KIMServiceLocator.getGroupService().getGroupsForPrincipal(getPrincipal().getPrincipalId());
    }

    public boolean isBlanketApprover() {
        // In test mode every user is a blanket approver, with no group check.
        if (HredocLoginFilter.getTestMode()) {
            return true;
        }
        return KIMServiceLocator.getGroupService()
                .isMemberOfGroup(getPrincipal().getPrincipalId(), "ADS:BL-UITS-HRE_BLANKET_APPROVERS");
    }

    public KimPrincipal getPrincipal() {
        return KIMServiceLocator.getIdentityManagementService()
                .getPrincipal(GlobalVariables.getUserSession().getPrincipalId());
    }

    public String getNetworkId() {
        return getPrincipal().getPrincipalName();
    }

    public Person getKIMPerson() {
        return KIMServiceLocator.getPersonService().getPerson(getPrincipal().getPrincipalId());
    }
}
