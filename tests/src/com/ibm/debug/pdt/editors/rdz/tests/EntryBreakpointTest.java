/*
 * Tests entry breakpoints taken from Outline elements, through three parts: the toggle command on
 * the PL/I Outline, SetOutlineFunctionBreakpointAction.getFunctionName for PL/I, COBOL and String
 * elements, and DebugEntryPointPropertyTester. The name tests build ViewFiles directly, on a
 * DebugEngine that either supports source entry breakpoints or does not. They need no launch. The
 * other tests launch PROG.pli and use its debug view and Outline. StringProvider covers String
 * elements, which have no Outline type of their own.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.core.model.Function;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.editors.rdz.DebugEntryPointPropertyTester;
import com.ibm.debug.pdt.internal.editors.rdz.ISourceEntryFunctionProvider;
import com.ibm.debug.pdt.internal.ui.PICLDebugTarget;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.etools.cobol.application.model.cobol.impl.ProgramImpl;
import com.ibm.ftt.common.language.cobol.outline.CobElement;
import com.ibm.ftt.language.pli.outline.PliElement;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.PageBookView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.ibm.debug.pdt.internal.editors.rdz.SetOutlineFunctionBreakpointAction.getFunctionName;

public class EntryBreakpointTest
{
    /** Contributed through the extension point: names String elements. */
    public static class StringProvider implements ISourceEntryFunctionProvider
    {
        /**
         * Upper-casing is how the String "main" becomes MAIN in functionNamesOfOutlineElements.
         */
        public boolean handles(Object element) { return element instanceof String; }

        public String getName(Object element) { return ((String) element).toUpperCase(); }
    }

    @AfterEach
    public void cleanUp() throws Exception
    {
        TestSupport.cleanUp();
    }

    private static TreeSelection selection(Object... elements)
    {
        TreePath[] paths = new TreePath[elements.length];
        // Each element gets a one-segment path, so every element is a top-level item. No elements
        // give an empty selection.
        for (int i = 0; i < elements.length; i++) paths[i] = new TreePath(new Object[] { elements[i] });
        return new TreeSelection(paths);
    }

    /** A view file of a target that supports no breakpoint type. */
    private static ViewFile viewFile(String path, ILaunch launch, boolean supportsSourceEntryBreakpoint)
    {
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(IPath.fromPortableString(path));
        // The flag is the only capability the engine is given. It decides whether paragraph and
        // section elements get names.
        DebugEngine engine = new DebugEngine(supportsSourceEntryBreakpoint);
        return new ViewFile(file, new PICLDebugTarget(launch, engine), null, new Function[0]);
    }

    @Test
    public void outlineCommandSetsThenClearsTheProceduresEntryBreakpoint() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1");
        TestSupport.launch("PROG.pli");
        DebugEngine engine = PICLUtils.getViewFile(TestSupport.view("PROG.pli").getEditorInput()).getDebugEngine();
        PageBookView outline = (PageBookView) TestSupport.page().showView(IPageLayout.ID_OUTLINE);
        Tree tree = (Tree) outline.getCurrentPage().getControl();
        ((ISelectionProvider) outline.getCurrentPage()).setSelection(new StructuredSelection(tree.getItem(1).getData()));
        IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);

        // The same command toggles: the first run adds SUB2 and the second removes it again.
        // waitUntil allows for the engine changing after executeCommand returns.
        handlers.executeCommand("com.ibm.debug.pdt.editors.rdz.toggleEntryBreakpoint", null);
        TestSupport.waitUntil(() -> engine.entryBreakpoints.contains("SUB2"));
        handlers.executeCommand("com.ibm.debug.pdt.editors.rdz.toggleEntryBreakpoint", null);
        TestSupport.waitUntil(engine.entryBreakpoints::isEmpty);
    }

    @Test
    public void functionNamesOfOutlineElements()
    {
        ViewFile withSEP = viewFile("/x/a.pli", null, true);
        // The name part of the label, before the colon, is upper-cased, so "proc1 : PROCEDURE"
        // gives PROC1.
        assertEquals("PROC1", getFunctionName(selection(new PliElement("proc1 : PROCEDURE", 2)), withSEP));
        // A type 1 element that has a program gives the upper-case name PAYROLL.
        assertEquals("PAYROLL", getFunctionName(selection(new CobElement("Payroll", 1, new ProgramImpl("payroll"))), withSEP));
        // A type 6 label is trimmed and loses its period, so " para-1 . " gives PARA-1.
        assertEquals("PARA-1", getFunctionName(selection(new CobElement(" para-1 . ", 6, null)), withSEP));
        // A type 3 label loses the word Section and the period, and is upper-cased: MAIN-LOGIC.
        assertEquals("MAIN-LOGIC", getFunctionName(selection(new CobElement("Main-Logic Section.", 3, null)), withSEP));
        assertEquals("MAIN", getFunctionName(selection("main"), withSEP));
    }

    @Test
    public void paragraphsAndSectionsNeedSourceEntryBreakpointsAndOneElementIsNeeded()
    {
        ViewFile withoutSEP = viewFile("/x/b.pli", null, false);
        // Without source entry breakpoint support, the type 6 and type 3 elements give null. The
        // type 1 program still gives PAYROLL.
        assertNull(getFunctionName(selection(new CobElement("PARA-1.", 6, null)), withoutSEP));
        assertNull(getFunctionName(selection(new CobElement("MAIN-LOGIC SECTION.", 3, null)), withoutSEP));
        assertEquals("PAYROLL", getFunctionName(selection(new CobElement("PAYROLL", 1, new ProgramImpl("PAYROLL"))), withoutSEP));
        // An empty selection and a selection of two elements both give null, because exactly one
        // element is needed.
        assertNull(getFunctionName(selection(), withoutSEP));
        assertNull(getFunctionName(selection("a", "b"), withoutSEP));
    }

    @Test
    public void testerNeedsADebugViewWithEntryBreakpointsAndAnEntryElement() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1");
        ILaunch launch = TestSupport.launch("PROG.pli");
        IEditorPart view = TestSupport.view("PROG.pli");
        DebugEntryPointPropertyTester tester = new DebugEntryPointPropertyTester();
        TreeSelection procedure = selection(new PliElement("SUB2 : PROCEDURE", 2));
        // With the debug view of PROG.pli open, a type 2 procedure passes the test but a type 1
        // element does not.
        assertTrue(tester.test(procedure, "isDebugEntryPoint", null, null));
        assertFalse(tester.test(selection(new PliElement("DCL", 1)), "isDebugEntryPoint", null, null));

        // Builds a view file for the view's own path, on a target that supports no breakpoint
        // type. After that the tester must refuse the procedure.
        viewFile(view.getEditorInput().getAdapter(IFile.class).getFullPath().toString(), launch, true);
        assertFalse(tester.test(procedure, "isDebugEntryPoint", null, null));

        // IDE.openEditor activates the program's default editor. That editor is no debug view, so
        // the tester must refuse again.
        IDE.openEditor(TestSupport.page(), TestSupport.program("PROG.pli"));
        assertFalse(tester.test(procedure, "isDebugEntryPoint", null, null));
    }
}
