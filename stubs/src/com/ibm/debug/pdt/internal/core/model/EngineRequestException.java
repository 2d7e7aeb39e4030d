package com.ibm.debug.pdt.internal.core.model;

/** Stand-in: a request that the debug engine refused. */
public class EngineRequestException extends Exception
{
    private static final long serialVersionUID = 1L;
}
