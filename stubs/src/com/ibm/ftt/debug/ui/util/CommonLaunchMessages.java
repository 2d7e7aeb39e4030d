package com.ibm.ftt.debug.ui.util;

/** Stand-in for the launch messages. */
public class CommonLaunchMessages
{
    public static String CRRDG9009 = "No property group is associated with the debug session."; //$NON-NLS-1$
}
