package com.ibm.debug.pdt.internal.ui.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;

/** Stand-in for the debugger's preferences: the hover preference, true unless set otherwise. */
public class PreferenceUI
{
    public static final String ALLOW_HOVER = "allowHover"; //$NON-NLS-1$

    public static boolean isAllowHover()
    {
        return InstanceScope.INSTANCE.getNode("stubs").getBoolean(ALLOW_HOVER, true); //$NON-NLS-1$
    }
}
