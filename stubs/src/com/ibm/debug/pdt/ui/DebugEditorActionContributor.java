package com.ibm.debug.pdt.ui;

import com.ibm.debug.pdt.internal.core.PICLLabels;
import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Stand-in for the debugger's editor actions: toggle a line breakpoint on the caret's line, and
 * monitor the selected expression, in the debug session of the editor's view file. The flags that
 * choose among the real debugger's actions are not read.
 */
public class DebugEditorActionContributor
{
    private final List<IAction> fActions = new ArrayList<>();

    public void createDebugMenuActions(ITextEditor editor)
    {
        fActions.add(new Action(PICLLabels.ToggleLineBreakpoint_label) {
            @Override
            public void run() { engine(editor).toggleLineBreakpoint(selection(editor).getStartLine() + 1); }
        });
        fActions.add(new Action(PICLLabels.AddMonitor_label) {
            @Override
            public void run() { engine(editor).addMonitor(selection(editor).getText()); }
        });
    }

    public void addDebugEditorMenuActions(IMenuManager menu, int flags)
    {
        fActions.forEach(menu::add);
    }

    private static DebugEngine engine(ITextEditor editor)
    {
        return PICLUtils.getViewFile(editor.getEditorInput()).getDebugEngine();
    }

    private static ITextSelection selection(ITextEditor editor)
    {
        return (ITextSelection) editor.getSelectionProvider().getSelection();
    }
}
