package com.ibm.ftt.common.language.cobol.outline;

import com.ibm.ftt.common.language.manager.outline.MarkElement;

/** Stand-in for a COBOL Outline element: 3 is a section, 6 a paragraph; a program has a model. */
public class CobElement extends MarkElement
{
    private final int fStatementType;
    private final Object fModelObject;

    public CobElement(String label, int statementType, Object modelObject)
    {
        super(label);
        fStatementType = statementType;
        fModelObject = modelObject;
    }

    public int getStatementType() { return fStatementType; }

    public Object getModelObject() { return fModelObject; }
}
