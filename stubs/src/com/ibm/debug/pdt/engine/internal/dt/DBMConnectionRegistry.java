package com.ibm.debug.pdt.engine.internal.dt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the registry of debug manager connections: the system host behind a local port. */
public class DBMConnectionRegistry
{
    private static final DBMConnectionRegistry INSTANCE = new DBMConnectionRegistry();
    private final Map<Integer, String> fHosts = new ConcurrentHashMap<>();

    public static DBMConnectionRegistry getInstance() { return INSTANCE; }

    public void register(int port, String host) { fHosts.put(port, host); }

    public String getHostFromPort(int port) { return fHosts.get(port); }
}
