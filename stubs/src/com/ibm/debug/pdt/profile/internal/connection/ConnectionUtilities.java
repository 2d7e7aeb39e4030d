package com.ibm.debug.pdt.profile.internal.connection;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the connection registry. The connections are read from the plain file that the
 * system property {@value #CONNECTIONS_FILE} names, one a line:
 * {@code NAME HOST connected|disconnected GROUP...}; blank lines and lines starting with # are
 * skipped. The file is read on every call, so a change shows at once.
 */
public class ConnectionUtilities
{
    public static final String CONNECTIONS_FILE = "stubs.connections"; //$NON-NLS-1$

    public static Collection<Connection> getConnections()
    {
        List<Connection> connections = new ArrayList<>();
        String file = System.getProperty(CONNECTIONS_FILE);
        if (file == null) return connections;
        try {
            for (String line : Files.readAllLines(Path.of(file))) {
                String[] words = line.trim().split("\\s+"); //$NON-NLS-1$
                if (words.length < 3 || words[0].startsWith("#")) continue; //$NON-NLS-1$
                connections.add(new Connection(words[0], words[1], words[2].equals("connected"), //$NON-NLS-1$
                        Arrays.asList(words).subList(3, words.length)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return connections;
    }
}
