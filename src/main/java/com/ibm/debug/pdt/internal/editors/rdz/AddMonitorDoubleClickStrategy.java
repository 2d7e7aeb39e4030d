/*
 * Adds a monitor on double-click: the wrapped strategy selects text first, then that text is sent
 * to the debug engine of the editor's view file, so the order of the two steps decides what is
 * monitored.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Runs the editor's own double-click strategy, then adds the expression it selected as a monitor
 * of the debug session of the editor's view file.
 */
public class AddMonitorDoubleClickStrategy implements ITextDoubleClickStrategy
{
    private ITextEditor fEditor;
    private ITextDoubleClickStrategy fOriginalStrategy;

    public AddMonitorDoubleClickStrategy(ITextEditor editor, ITextDoubleClickStrategy originalStrategy)
    {
        fEditor = editor;
        fOriginalStrategy = originalStrategy;
    }

    @Override
    public void doubleClicked(ITextViewer viewer)
    {
        // With no wrapped strategy, the viewer's current selection is used as it stands.
        if (fOriginalStrategy != null)
            fOriginalStrategy.doubleClicked(viewer);

        ViewFile viewFile = PICLUtils.getViewFile(fEditor.getEditorInput());
        Point range = viewer.getSelectedRange();
        // A length of 0 means nothing is selected, so no empty monitor is added.
        if (viewFile == null || range.y == 0)
            return;
        try
        {
            // A selection of (120, 5) adds the five characters starting at offset 120.
            viewFile.getDebugEngine().addMonitor(viewer.getDocument().get(range.x, range.y));
        }
        catch (BadLocationException e)
        {
            RdzEditorUtilities.log(e);
        }
    }
}
