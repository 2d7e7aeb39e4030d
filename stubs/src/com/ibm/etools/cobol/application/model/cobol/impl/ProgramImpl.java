package com.ibm.etools.cobol.application.model.cobol.impl;

/** Stand-in for a COBOL program of the COBOL application model. */
public class ProgramImpl
{
    private final String fName;

    public ProgramImpl(String name)
    {
        fName = name;
    }

    public String getName() { return fName; }
}
