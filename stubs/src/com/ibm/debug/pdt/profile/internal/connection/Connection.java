package com.ibm.debug.pdt.profile.internal.connection;

import java.util.List;

/**
 * Stand-in for a remote system connection: one line of the connections file.
 */
public class Connection
{
    private final String fName;
    private final String fHostName;
    private final boolean fConnected;
    private final List<String> fPropertyGroupNames;

    public Connection(String name, String hostName, boolean connected, List<String> propertyGroupNames)
    {
        fName = name;
        fHostName = hostName;
        fConnected = connected;
        fPropertyGroupNames = propertyGroupNames;
    }

    public String getConnectionName() { return fName; }

    public String getHostName() { return fHostName; }

    public boolean isConnected() { return fConnected; }

    /** The names of the z/OS property groups defined for this system. */
    public List<String> getPropertyGroupNames() { return fPropertyGroupNames; }
}
