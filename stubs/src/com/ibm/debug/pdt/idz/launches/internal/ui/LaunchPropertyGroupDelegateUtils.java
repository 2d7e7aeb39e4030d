package com.ibm.debug.pdt.idz.launches.internal.ui;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Stand-in for the launch's property group helper: reads back the group named by the
 * PROPERTY_GROUP attribute, looked up among the groups of the connections.
 */
public class LaunchPropertyGroupDelegateUtils
{
    public static IPropertyGroup getGroup(ILaunchConfiguration config) throws CoreException
    {
        String name = config.getAttribute("PROPERTY_GROUP", (String) null); //$NON-NLS-1$
        if (name == null) return null;
        for (Connection conn : ConnectionUtilities.getConnections()) {
            IPropertyGroupContainer container = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(conn.getConnectionName());
            for (IPropertyGroup group : container.getPropertyGroups()) {
                if (group.getName().equals(name)) return group;
            }
        }
        return null;
    }
}
