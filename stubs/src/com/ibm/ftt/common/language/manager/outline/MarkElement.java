package com.ibm.ftt.common.language.manager.outline;

/** Stand-in for an element of a language editor's Outline. */
public class MarkElement
{
    private final String fLabel;

    public MarkElement(String label)
    {
        fLabel = label;
    }

    public String getLabel(Object element) { return fLabel; }
}
