package com.ibm.debug.pdt.editors.rdz.tests;

import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Shared set-up of the tests. */
public class TestSupport
{
    /** Writes the connections file that the stand-in connection registry reads. */
    public static void connections(String... lines) throws IOException
    {
        Files.write(Path.of(System.getProperty(ConnectionUtilities.CONNECTIONS_FILE)), List.of(lines));
    }
}
