package com.ibm.debug.pdt.internal.core;

/** Stand-in for the debugger's labels. */
public class PICLLabels
{
    public static String ToggleFunctionBreakpoint_label_entry = "Toggle Entry Breakpoint"; //$NON-NLS-1$
    public static String ToggleLineBreakpoint_label = "Toggle Line Breakpoint"; //$NON-NLS-1$
    public static String AddMonitor_label = "Monitor Expression"; //$NON-NLS-1$
}
