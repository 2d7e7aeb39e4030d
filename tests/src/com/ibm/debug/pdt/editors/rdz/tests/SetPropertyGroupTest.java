/*
 * Drives the setPropertyGroup command after a launch that set no group. OK in the dialog makes the
 * selected group current and stores it in the configuration, while Cancel leaves it as it was.
 * Each answer is armed before execute, because TestSupport.answer polls for the dialog on timers
 * while the command runs.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.debug.pdt.editors.rdz.ui.RdzEditorLabels;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class SetPropertyGroupTest
{
    private static final String COMMAND = "com.ibm.debug.pdt.editors.rdz.setPropertyGroup";

    @AfterEach
    public void cleanUp() throws Exception
    {
        TestSupport.cleanUp();
    }

    private static void execute() throws Exception
    {
        // executeCommand throws NotEnabledException while the command is disabled, so the
        // command's enablement is awaited first.
        TestSupport.waitUntil(PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(COMMAND)::isEnabled);
        PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(COMMAND, null);
    }

    @Test
    public void okAssociatesTheChosenGroupAndCancelChangesNothing() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1 G2");
        // With the preference off, the launch does not choose between G1 and G2, so no group is
        // current yet.
        TestSupport.showSelectDialog(false);
        ILaunchConfiguration config = TestSupport.launch("PROG.pli").getLaunchConfiguration();
        assertNull(TestSupport.currentGroup());

        TestSupport.answer(RdzEditorLabels.set_property_group_dialog_title, shell -> {
            Tree tree = TestSupport.find(shell, Tree.class, null);
            // Child 1 of the first root is G2.
            tree.setSelection(tree.getItem(0).getItem(1));
        }, IDialogConstants.OK_LABEL);
        execute();
        assertEquals("G2", TestSupport.currentGroup());
        assertEquals("G2", config.getAttribute("PROPERTY_GROUP", ""));

        Label[] current = new Label[1];
        // The Cancel answer also looks for the label that shows the current group. Finding it
        // proves the dialog displays G2.
        TestSupport.answer(RdzEditorLabels.set_property_group_dialog_title, shell -> current[0] = TestSupport.find(shell, Label.class,
                RdzEditorLabels.set_property_group_dialog_current_group + "G2"), IDialogConstants.CANCEL_LABEL);
        execute();
        assertNotNull(current[0]);
        assertEquals("G2", TestSupport.currentGroup());
    }
}
