package com.ibm.debug.pdt.ui.hover;

import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Stand-in for the debugger's hover: it names the hovered word and says whether the debug session
 * monitors it. The stand-in engine has no program storage, so no value is shown.
 */
public class PDTTextHover2 implements ITextHover
{
    private final ITextEditor fEditor;

    public PDTTextHover2(ITextEditor editor)
    {
        fEditor = editor;
    }

    @Override
    public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion)
    {
        try {
            String name = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
            ViewFile viewFile = PICLUtils.getViewFile(fEditor.getEditorInput());
            boolean monitored = viewFile != null && viewFile.getDebugEngine().monitors.contains(name);
            return name + (monitored ? ": monitored" : ": not monitored"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (BadLocationException e) {
            return null;
        }
    }

    @Override
    public IRegion getHoverRegion(ITextViewer textViewer, int offset)
    {
        String text = textViewer.getDocument().get();
        int start = offset, end = offset;
        while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
        return new Region(start, end - start);
    }
}
