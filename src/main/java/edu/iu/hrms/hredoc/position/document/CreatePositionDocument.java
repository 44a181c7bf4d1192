package edu.iu.hrms.hredoc.position.document;

/**
 * This class represents a create position transaction. The position number is the placeholder
 * "00000000" until PeopleSoft assigns the real one.
 */
public class CreatePositionDocument extends PositionDocument {

    private static final long serialVersionUID = 4528803667329101457L;

    @Override
    public String getDocumentTypeCode() {
        return "CP";
    }
}
