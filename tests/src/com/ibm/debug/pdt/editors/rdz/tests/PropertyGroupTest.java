/*
 * Checks which property group a launch makes current for the debug view files, and what it writes
 * to the configuration's PROPERTY_GROUP attribute. setUp writes two connections: SYSA with group
 * G1 and SYSB with G2 and G3. Each test launches PROG.pli with its own attributes and reads the
 * outcome through TestSupport.currentGroup.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.editors.rdz.ui.RdzEditorLabels;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PropertyGroupTest
{
    @BeforeEach
    public void setUp() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1", "SYSB b.example.com connected G2 G3");
    }

    @AfterEach
    public void cleanUp() throws Exception
    {
        TestSupport.cleanUp();
    }

    @Test
    public void onlyGroupOfTheSocketsSystemIsRecorded() throws Exception
    {
        ILaunchConfiguration config = TestSupport.launch("PROG.pli").getLaunchConfiguration();
        // Without attributes, SYSA's only group, G1, is taken. The DebugViewFiles project gets the
        // local navigator nature, and the configuration gets G1 and the prompt level TESTING.
        assertEquals("G1", TestSupport.currentGroup());
        assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject("DebugViewFiles").hasNature("com.ibm.ftt.ui.views.project.navigator.local"));
        assertEquals("G1", config.getAttribute("PROPERTY_GROUP", ""));
        assertEquals("TESTING", config.getAttribute("com.ibm.ftt.debug.promptlevel", ""));
    }

    @Test
    public void groupOfTheLaunchConfigurationWins() throws Exception
    {
        // An explicit PROPERTY_GROUP of G3 wins, even though a launch without it gets G1.
        TestSupport.launch("PROG.pli", "PROPERTY_GROUP", "G3");
        assertEquals("G3", TestSupport.currentGroup());
    }

    @Test
    public void choiceAmongSeveralGroupsOfTheNamedConnectionIsRecorded() throws Exception
    {
        boolean[] shown = TestSupport.answer(RdzEditorLabels.select_property_group_dialog_title, shell -> {
            Tree tree = TestSupport.find(shell, Tree.class, null);
            // Child 1 of the first root is SYSB's second group, G3, which the assertions expect.
            tree.setSelection(tree.getItem(0).getItem(1));
        }, IDialogConstants.OK_LABEL);
        ILaunch launch = TestSupport.launch("PROG.pli", "CONNECTION", "SYSB");
        assertTrue(shown[0]);
        assertEquals("G3", TestSupport.currentGroup());
        assertEquals("G3", launch.getLaunchConfiguration().getAttribute("PROPERTY_GROUP", ""));
    }

    @Test
    public void noDialogAndNoGroupWhenItsPreferenceIsOff() throws Exception
    {
        // With the dialog preference off, the CANCEL answer must never fire, even though SYSB has
        // two groups. Neither a current group nor a PROPERTY_GROUP attribute is set.
        TestSupport.showSelectDialog(false);
        boolean[] shown = TestSupport.answer(RdzEditorLabels.select_property_group_dialog_title, shell -> { }, IDialogConstants.CANCEL_LABEL);
        ILaunch launch = TestSupport.launch("PROG.pli", "CONNECTION", "SYSB");
        assertFalse(shown[0]);
        assertNull(TestSupport.currentGroup());
        assertNull(launch.getLaunchConfiguration().getAttribute("PROPERTY_GROUP", (String) null));
    }
}
