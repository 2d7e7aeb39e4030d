package com.ibm.ftt.properties;

import java.util.List;

/** Stand-in for the property groups of one system. */
public interface IPropertyGroupContainer
{
    List<IPropertyGroup> getPropertyGroups();
}
