package com.ibm.ftt.language.pli.outline;

import com.ibm.ftt.common.language.manager.outline.MarkElement;

/** Stand-in for a PL/I Outline element; type 2 is a procedure. */
public class PliElement extends MarkElement
{
    private final int fElementType;

    public PliElement(String label, int elementType)
    {
        super(label);
        fElementType = elementType;
    }

    public int getElementType() { return fElementType; }
}
