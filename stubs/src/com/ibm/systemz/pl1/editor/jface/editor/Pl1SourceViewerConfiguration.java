package com.ibm.systemz.pl1.editor.jface.editor;

import com.ibm.systemz.common.jface.editor.ColorManager;

import org.eclipse.jface.text.DefaultTextHover;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * Stand-in for the PL/I editor's viewer configuration. Its hover shows the messages of the
 * annotations under the mouse; its double-click selects the word (the default strategy).
 */
public class Pl1SourceViewerConfiguration extends SourceViewerConfiguration
{
    public Pl1SourceViewerConfiguration(ColorManager manager)
    {
    }

    @Override
    public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
    {
        return new DefaultTextHover(sourceViewer);
    }
}
