package com.ibm.debug.pdt.internal.editors.rdz;

public class CopyRight
{
    /**
     * Constant notice text; transient has no effect on a static field.
     */
    public static final transient String IBMCopyRight  =
        "\u00a9 Copyright Example Software Ltd. 2008, 2025. " +  //$NON-NLS-1$
        "All rights reserved."; //$NON-NLS-1$
}
