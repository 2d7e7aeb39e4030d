package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.IPropertyGroup;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

/**
 * Stand-in for the local property group manager: the current group of each project, in memory.
 * A project that does not exist is refused.
 */
public class LocalPropertyGroupManager
{
    private static final LocalPropertyGroupManager INSTANCE = new LocalPropertyGroupManager();
    private final Map<IProject, IPropertyGroup> fCurrent = new HashMap<>();

    public static LocalPropertyGroupManager getLocalPropertyGroupManager()
    {
        return INSTANCE;
    }

    public synchronized IPropertyGroup getCurrentPropertyGroup(IProject project) throws IllegalResourceException
    {
        check(project);
        return fCurrent.get(project);
    }

    public synchronized void setCurrentPropertyGroup(IProject project, IPropertyGroup group) throws IllegalResourceException
    {
        check(project);
        fCurrent.put(project, group);
    }

    private static void check(IProject project) throws IllegalResourceException
    {
        if (!project.exists()) throw new IllegalResourceException(project.getName());
    }
}
