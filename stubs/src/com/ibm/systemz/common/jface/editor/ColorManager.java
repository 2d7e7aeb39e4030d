package com.ibm.systemz.common.jface.editor;

/** Stand-in for the language editors' color manager; the stand-in editor colors nothing. */
public class ColorManager
{
}
