package com.ibm.ftt.properties.zos;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.util.List;

/**
 * Stand-in for the z/OS property group manager: the containers and groups are those of the
 * connections file. Equal names give equal containers and groups.
 */
public class ZOSPropertyGroupManager
{
    private static final ZOSPropertyGroupManager INSTANCE = new ZOSPropertyGroupManager();

    public static ZOSPropertyGroupManager getZOSPropertyGroupManager()
    {
        return INSTANCE;
    }

    /** The container of the named connection, or null when there is no such connection. */
    public IPropertyGroupContainer getPropertyGroupContainer(String connectionName)
    {
        for (Connection conn : ConnectionUtilities.getConnections()) {
            if (conn.getConnectionName().equalsIgnoreCase(connectionName)) {
                return new Container(conn.getConnectionName(), conn.getPropertyGroupNames());
            }
        }
        return null;
    }

    private record Container(String connectionName, List<String> names) implements IPropertyGroupContainer
    {
        public List<IPropertyGroup> getPropertyGroups()
        {
            return names.stream().<IPropertyGroup>map(name -> new Group(connectionName, name)).toList();
        }
    }

    private record Group(String connectionName, String getName) implements IPropertyGroup
    {
        public IPropertyGroupContainer getPropertyGroupContainer()
        {
            return INSTANCE.getPropertyGroupContainer(connectionName);
        }
    }
}
