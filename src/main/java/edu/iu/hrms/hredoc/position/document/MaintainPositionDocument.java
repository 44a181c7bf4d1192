package edu.iu.hrms.hredoc.position.document;

import edu.iu.hrms.hredoc.position.Position;

/**
 * This class represents a maintain position transaction: the position as looked up (the original)
 * and the position as changed.
 */
public class MaintainPositionDocument extends PositionDocument {

    private static final long serialVersionUID = -7705421637912405529L;

    @Override
    public String getDocumentTypeCode() {
        return "MP";
    }

    /**
     * Starts the document over with empty positions, before the position lookup fills them. If the
     * lookup fails, the document keeps these empty positions.
     */
    public void init() {
        setPosition(new Position());
        setOriginalPosition(new Position());
    }
}
