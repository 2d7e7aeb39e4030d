/*
 * Each time the ruler's context menu opens, this adds one action that toggles a line breakpoint,
 * in the view file's debug engine, on the ruler line last clicked. Editors with no view file get
 * nothing. The line and the view file are fixed when the menu opens, not when the action runs.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.PICLLabels;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Adds the debug actions for the ruler line under the mouse to the ruler's context menu of a
 * debug view.
 */
public class DebugMenuListener implements IMenuListener
{
    private ITextEditor fEditor;
    private IVerticalRuler fRuler;

    public DebugMenuListener(ITextEditor editor, IVerticalRuler ruler)
    {
        fEditor = editor;
        fRuler = ruler;
    }

    @Override
    public void menuAboutToShow(IMenuManager menu)
    {
        ViewFile viewFile = PICLUtils.getViewFile(fEditor.getEditorInput());
        if (viewFile == null)
            return;
        // The ruler's lines count from 0, the engine's from 1.
        int line = fRuler.getLineOfLastMouseButtonActivity() + 1;
        menu.add(new Action(PICLLabels.ToggleLineBreakpoint_label) {
            @Override
            public void run()
            {
                viewFile.getDebugEngine().toggleLineBreakpoint(line);
            }
        });
    }
}
