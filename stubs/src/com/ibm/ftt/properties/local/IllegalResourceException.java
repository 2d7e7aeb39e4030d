package com.ibm.ftt.properties.local;

/** Stand-in: thrown for a resource that cannot hold a property group. */
public class IllegalResourceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IllegalResourceException(String message)
    {
        super(message);
    }
}
