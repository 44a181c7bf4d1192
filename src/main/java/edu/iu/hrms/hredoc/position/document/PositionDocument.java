package edu.iu.hrms.hredoc.position.document;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.web.PositionDisplayState;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * This class represents a position transaction: the position being created or maintained.
 * Subclasses supply only the type code, which is copied into the routing data.
 */
public abstract class PositionDocument extends HreDocument {

    private static final long serialVersionUID = -2961850372149065483L;

    /**
     * The max head count given to pooled positions; the highest MaxHeadCountTypeValidation allows.
     * Non-pooled positions get 1.
     */
    public static final BigDecimal DEFAULT_POOLED_MAX_HEAD_COUNT = new BigDecimal(9999);

    private Position position = new Position();
    /**
     * The position as it was before the change. Stays null until setOriginalPosition is called,
     * which only the maintain document does.
     */
    private Position originalPosition;
    private PositionDisplayState displayState = new PositionDisplayState();

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getOriginalPosition() {
        return originalPosition;
    }

    public void setOriginalPosition(Position originalPosition) {
        this.originalPosition = originalPosition;
    }

    public PositionDisplayState getDisplayState() {
        return displayState;
    }

    /**
     * Needs the position's jobcode, salary plan and department. When the original position lies in
     * another department (a maintained position that moves), that department is routed to too.
     */
    @Override
    public RoutingData getRoutingData() {
        RoutingData routingData = new RoutingData();
        Position position = getPosition();
        if (position != null) {
            routingData.setPositionType(position.getPositionType());
            routingData.setSalAdminPlan(position.getJobcode().getSalaryPlan().getSalaryPlanId());
            routingData.setLocation(position.getDepartment().getLocation());
            routingData.getDepartmentIds().add(position.getDepartment().getDepartmentId());
            if (getOriginalPosition() != null && getOriginalPosition().getDepartment() != null
                    && StringUtils.isNotEmpty(getOriginalPosition().getDepartment().getDepartmentId())
                    && !StringUtils.equals(getOriginalPosition().getDepartment().getDepartmentId(), position.getDepartment().getDepartmentId())) {
                routingData.getDepartmentIds().add(getOriginalPosition().getDepartment().getDepartmentId());
            }
            routingData.setEffectiveDate(position.getEffectiveDate());
            routingData.setPositionNumber(position.getPositionNumber());
        }
        routingData.setDocumentType(getDocumentTypeCode());
        return routingData;
    }

    /**
     * The common title (date, type, salary plan, department) followed by the position number, so
     * a new position's title is set again once PeopleSoft has given it its number.
     */
    @Override
    public String getDocumentTitle() {
        return getTitle(getPosition().getEffectiveDate(), getPosition(), null, null, null) + " Position: "
                + getPosition().getPositionNumber();
    }
}
