/*
 * Checks the LESS_THAN_TWO_PROPERTIES test of SetPropGroupPropertyTester against two different
 * connection files.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.editors.rdz.ui.SetPropGroupPropertyTester;

import org.junit.jupiter.api.Test;

public class SetPropGroupPropertyTesterTest
{
    private final SetPropGroupPropertyTester fTester = new SetPropGroupPropertyTester();

    @Test
    public void connectedSystemWithTwoGroupsCounts() throws Exception
    {
        TestSupport.connections("SYSA a.example.com connected G1 G2", "SYSB b.example.com connected G3");
        // SYSA is connected and has G1 and G2, so the test is true when its last argument is true.
        assertTrue(fTester.test(null, SetPropGroupPropertyTester.LESS_THAN_TWO_PROPERTIES, null, true));

        TestSupport.connections("SYSB b.example.com connected G3", "SYSC c.example.com disconnected G4 G5");
        // Now the only system with two groups, SYSC, is disconnected. A last argument of true
        // gives false, while false gives true, so SYSC's groups count then.
        assertFalse(fTester.test(null, SetPropGroupPropertyTester.LESS_THAN_TWO_PROPERTIES, null, true));
        assertTrue(fTester.test(null, SetPropGroupPropertyTester.LESS_THAN_TWO_PROPERTIES, null, false));
    }
}
