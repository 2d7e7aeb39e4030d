/*
 * Extends the PL/I source viewer configuration for debug views. It swaps in a debugger hover when
 * the hover preference allows it, and wraps the base double-click strategy. The editor given to
 * the constructor is handed on to both.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.ui.preferences.PreferenceUI;
import com.ibm.debug.pdt.ui.hover.PDTTextHover2;
import com.ibm.systemz.common.jface.editor.ColorManager;
import com.ibm.systemz.pl1.editor.jface.editor.Pl1SourceViewerConfiguration;

import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

public class PDTPL1SourceViewerConfiguration extends Pl1SourceViewerConfiguration
{
	static String MARGINS = " MARGINS(2,{0})";  //$NON-NLS-1$
	/**
	 * Set once in the constructor and passed to each hover and double-click strategy this
	 * configuration creates.
	 */
	private ITextEditor fEditor;
	
	
	public PDTPL1SourceViewerConfiguration(ColorManager manager, ITextEditor editor) {
		super(manager);
		fEditor = editor;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getTextHover(org.eclipse.jface.text.source.ISourceViewer, java.lang.String)
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
	{
		// When hovering is not allowed, the PL/I editor's own hover is returned unchanged.
		if (PreferenceUI.isAllowHover()) {
		
			return new PDTTextHover2(fEditor);
		}
		else
		{
			return super.getTextHover(sourceViewer, contentType);
		}
	}
    
	/* (non-Javadoc)
     * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getDoubleClickStrategy(org.eclipse.jface.text.source.ISourceViewer, java.lang.String)
     */
    public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer, String contentType) {
        // The base strategy is fetched first and passed to AddMonitorDoubleClickStrategy together
        // with the editor, so it is wrapped rather than dropped.
        ITextDoubleClickStrategy originalStrategy = super.getDoubleClickStrategy(sourceViewer, contentType);
        return new AddMonitorDoubleClickStrategy(fEditor, originalStrategy);
    }
	

}
