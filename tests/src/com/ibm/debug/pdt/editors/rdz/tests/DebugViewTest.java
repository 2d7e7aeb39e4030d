/*
 * Exercises the debug view opened for PROG.pli: the text and ruler context menus, double-click
 * monitoring, the menu cleaning of RdzEditorUtilities and the hover choice of
 * PDTPL1SourceViewerConfiguration. setUp connects one system, launches the program and keeps three
 * things in fields: the view, its source viewer and the session's DebugEngine. The tests send SWT
 * events straight to widgets and then inspect the engine's monitors and line breakpoints. cleanUp
 * ends all sessions and removes the hover preference that one test sets.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.internal.core.PICLLabels;
import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.editors.rdz.PDTPL1SourceViewerConfiguration;
import com.ibm.debug.pdt.internal.editors.rdz.RdzEditorUtilities;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.debug.pdt.internal.ui.preferences.PreferenceUI;
import com.ibm.debug.pdt.ui.hover.PDTTextHover2;
import com.ibm.systemz.common.jface.editor.ColorManager;
import com.ibm.tpf.autocomment.actions.AutoCommentOnAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.OpenWithMenu;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DebugViewTest
{
    private ITextEditor fView;
    private ISourceViewer fViewer;
    private DebugEngine fEngine;

    @BeforeEach
    public void setUp() throws Exception
    {
        TestSupport.connections("SYSA localhost connected G1");
        TestSupport.launch("PROG.pli");
        fView = (ITextEditor) TestSupport.view("PROG.pli");
        // The source viewer is reached through the ITextOperationTarget adapter. The tests need it
        // for the document, the selection and the StyledText widget.
        fViewer = (ISourceViewer) fView.getAdapter(ITextOperationTarget.class);
        fEngine = PICLUtils.getViewFile(fView.getEditorInput()).getDebugEngine();
    }

    @AfterEach
    public void cleanUp() throws Exception
    {
        TestSupport.cleanUp();
        // Undoes the putBoolean of the hover test, so later tests see the preference's default
        // again.
        InstanceScope.INSTANCE.getNode("stubs").remove(PreferenceUI.ALLOW_HOVER); //$NON-NLS-1$
    }

    /** Shows the control's context menu and selects its item with the given text. */
    private static void select(Control control, String text)
    {
        Menu menu = control.getMenu();
        // The SWT.Show event lets menu managers fill the menu before its items are read. Without
        // it the wanted item may not be there yet.
        menu.notifyListeners(SWT.Show, new Event());
        for (MenuItem item : menu.getItems()) {
            if (item.getText().equals(text)) {
                item.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        // No item with that text fails the test, and the message is the missing text.
        throw new AssertionError(text);
    }

    @Test
    public void contextMenuHasTheDebugActionsAndOpensTheOriginalFile() throws Exception
    {
        IDocument document = fViewer.getDocument();
        // Selects the five characters of the first TOTAL, which lies in the DCL line of
        // PROGRAM_TEXT. This selection gives the monitor action its expression.
        fViewer.setSelectedRange(document.get().indexOf("TOTAL"), 5); //$NON-NLS-1$
        select(fViewer.getTextWidget(), PICLLabels.AddMonitor_label);
        // The list prints as [TOTAL], so exactly one monitor, for TOTAL, was added.
        assertEquals("[TOTAL]", fEngine.monitors.toString()); //$NON-NLS-1$

        // The view's menu must open the workspace file that TestSupport.program created. It must
        // open it in an editor other than the view.
        select(fViewer.getTextWidget(), "Open Default Editor"); //$NON-NLS-1$
        IEditorPart original = TestSupport.page().getActiveEditor();
        assertEquals("/Programs/PROG.pli", original.getEditorInput().getAdapter(IFile.class).getFullPath().toString()); //$NON-NLS-1$
        assertNotSame(fView, original);
    }

    @Test
    public void cleanMenuHidesOpenWithContentAssistCopyIncludeAndAutoComment() throws Exception
    {
        // Builds a menu with an Open With submenu, four actions whose ids the cleaner should hide,
        // one kept action, an AutoCommentOnAction and an Action that has no id.
        MenuManager menu = new MenuManager();
        MenuManager openWith = new MenuManager("Open With"); //$NON-NLS-1$
        openWith.add(new OpenWithMenu(TestSupport.page(), TestSupport.program("PROG.pli"))); //$NON-NLS-1$
        menu.add(openWith);
        for (String id : new String[] { "ContentAssistProposal", "com.ibm.ftt.lpex.systemz.OpenCopyInclude", //$NON-NLS-1$ //$NON-NLS-2$
                "com.ibm.ftt.lpex.systemz.ViewCopyInclude", "com.ibm.ftt.lpex.systemz.BrowseCopyInclude", "kept" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Action action = new Action(id) { };
            action.setId(id);
            menu.add(action);
        }
        menu.add(new AutoCommentOnAction());
        menu.add(new Action("plain") { }); //$NON-NLS-1$

        RdzEditorUtilities.cleanMenu(menu);
        StringBuilder visible = new StringBuilder();
        for (IContributionItem item : menu.getItems()) {
            if (item.isVisible()) visible.append(item.getId()).append(' ');
        }
        // Open With is a MenuManager with only a text, so its id is null too. Because it was added
        // before kept, the trailing null must be plain. Open With, content assist, the three
        // copy/include actions and auto comment are all hidden.
        assertEquals("kept null ", visible.toString()); //$NON-NLS-1$
    }

    @Test
    public void rulerMenuTogglesABreakpointOnTheRulerLine() throws Exception
    {
        IVerticalRulerInfo ruler = fView.getAdapter(IVerticalRulerInfo.class);
        Event click = new Event();
        click.button = 3;
        click.y = fViewer.getTextWidget().getLinePixel(2) + 1;
        // Every column of the ruler composite gets the event, so whichever column tracks the mouse
        // line sees it.
        for (Control column : ((Composite) ruler.getControl()).getChildren()) {
            column.notifyListeners(SWT.MouseDown, click);
        }
        assertEquals(2, ruler.getLineOfLastMouseButtonActivity());
        select(ruler.getControl(), PICLLabels.ToggleLineBreakpoint_label);
        assertTrue(fEngine.lineBreakpoints.contains(3));
    }

    @Test
    public void doubleClickSelectsTheWordAndMonitorsIt() throws Exception
    {
        StyledText text = fViewer.getTextWidget();
        // Offset +2 puts the point inside TOTAL rather than at its edge.
        Point where = text.getLocationAtOffset(text.getText().indexOf("TOTAL") + 2); //$NON-NLS-1$
        Event click = new Event();
        click.button = 1;
        click.x = where.x;
        // +1 moves the point from the line's top edge into the line.
        click.y = where.y + 1;
        // Two down/up pairs, with count 1 and then count 2, make the widget see a double-click.
        for (int count = 1; count <= 2; count++) {
            click.count = count;
            text.notifyListeners(SWT.MouseDown, click);
            text.notifyListeners(SWT.MouseUp, click);
        }
        // A selection length of 5 is the whole word TOTAL. The same double-click must also have
        // added the monitor.
        assertEquals(5, fViewer.getSelectedRange().y);
        assertEquals("[TOTAL]", fEngine.monitors.toString()); //$NON-NLS-1$
    }

    @Test
    public void hoverIsTheDebugHoverWhileThePreferenceAllowsIt() throws Exception
    {
        PDTPL1SourceViewerConfiguration configuration = new PDTPL1SourceViewerConfiguration(new ColorManager(), fView);
        // While the hover is allowed, the configuration gives PDTTextHover2. Once ALLOW_HOVER is
        // false in the stubs node, it still gives a hover, but of another class.
        assertInstanceOf(PDTTextHover2.class, configuration.getTextHover(fViewer, IDocument.DEFAULT_CONTENT_TYPE));
        InstanceScope.INSTANCE.getNode("stubs").putBoolean(PreferenceUI.ALLOW_HOVER, false); //$NON-NLS-1$
        assertNotNull(configuration.getTextHover(fViewer, IDocument.DEFAULT_CONTENT_TYPE));
        assertFalse(configuration.getTextHover(fViewer, IDocument.DEFAULT_CONTENT_TYPE) instanceof PDTTextHover2);
    }
}
