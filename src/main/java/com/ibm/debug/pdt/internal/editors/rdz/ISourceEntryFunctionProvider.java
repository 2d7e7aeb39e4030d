package com.ibm.debug.pdt.internal.editors.rdz;

/**
 * Contributed through the extension point com.ibm.debug.pdt.editors.rdz.sourceEntryFunctionProvider:
 * names the function of an Outline element that the built-in COBOL and PL/I rules do not know.
 */
public interface ISourceEntryFunctionProvider
{
    /** True if this provider can name the function of the Outline element. */
    boolean handles(Object element);

    /** The function name of an element that this provider handles. */
    String getName(Object element);
}
