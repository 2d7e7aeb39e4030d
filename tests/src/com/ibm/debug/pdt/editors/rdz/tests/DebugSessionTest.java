/*
 * Checks two things with TestSupport: the debug view of a launched PL/I program is read-only, and
 * terminating one of two sessions closes only that session's view.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class DebugSessionTest
{
    @AfterEach
    public void cleanUp() throws Exception
    {
        TestSupport.cleanUp();
    }

    @Test
    public void viewIsReadOnlyAndClosesWithItsOwnSession() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1");
        ILaunch first = TestSupport.launch("FIRST.pli");
        ILaunch second = TestSupport.launch("SECOND.pli");
        ITextEditor view = (ITextEditor) TestSupport.view("FIRST.pli");
        assertNotNull(view);
        assertFalse(view.isEditable());
        assertFalse(view.isSaveAsAllowed());

        // Ending SECOND must leave FIRST's view open, so the same editor object is still found
        // afterwards. The view only closes once its own session ends.
        second.terminate();
        TestSupport.waitUntil(() -> TestSupport.view("SECOND.pli") == null);
        assertSame(view, TestSupport.view("FIRST.pli"));

        first.terminate();
        TestSupport.waitUntil(() -> TestSupport.view("FIRST.pli") == null);
    }
}
