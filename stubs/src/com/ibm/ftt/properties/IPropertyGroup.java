package com.ibm.ftt.properties;

/** Stand-in for a named property group of a system. */
public interface IPropertyGroup
{
    String getName();

    IPropertyGroupContainer getPropertyGroupContainer();
}
