package com.ibm.ftt.properties.local;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/** Stand-in for the nature of local projects, whose files can have a property group. */
public class LocalNature implements IProjectNature
{
    private IProject fProject;

    @Override public void configure() { }
    @Override public void deconfigure() { }
    @Override public IProject getProject() { return fProject; }
    @Override public void setProject(IProject project) { fProject = project; }
}
