package com.ibm.ftt.debug.ui.composites;

/** Stand-in for the JCL launch constants; the plug-in uses none of them by name. */
public interface IJCLLaunchConstants
{
}
