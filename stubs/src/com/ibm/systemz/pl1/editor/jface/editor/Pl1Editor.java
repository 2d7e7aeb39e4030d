/*
 * Builds a new OutlinePage each time getAdapter is asked for an IContentOutlinePage. That page
 * reads the document once in createControl, matches procedure headers line by line without regard
 * to case, and shows them as a flat tree with no children. Its context menu holds only an
 * additions separator and is registered under OUTLINE_MENU_ID for contributed entries.
 */
package com.ibm.systemz.pl1.editor.jface.editor;

import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.language.pli.outline.PliElement;
import com.ibm.systemz.common.jface.editor.ColorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Stand-in for the PL/I editor: a text editor whose Outline lists the procedures of its text as
 * PliElements labelled "NAME : PROCEDURE". The Outline's context menu has the id
 * {@value #OUTLINE_MENU_ID}, so other plug-ins can contribute to it.
 */
public class Pl1Editor extends TextEditor
{
    public static final String OUTLINE_MENU_ID = "com.ibm.systemz.pl1.editor.outline"; //$NON-NLS-1$
    private static final Pattern PROCEDURE = Pattern.compile("^\\s*(\\w+)\\s*:\\s*PROC(EDURE)?\\b", //$NON-NLS-1$
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    protected ColorManager colorManager = new ColorManager();

    public Pl1Editor()
    {
        setSourceViewerConfiguration(new Pl1SourceViewerConfiguration(colorManager));
    }

    /** The stand-in has no PL/I parser, so its settings change nothing. */
    public void overridePl1ParserSettingPreference(String key, String value)
    {
    }

    /** The names of the procedures of a PL/I source, in order. */
    public static List<String> procedureNames(String text)
    {
        List<String> names = new ArrayList<>();
        for (Matcher m = PROCEDURE.matcher(text); m.find();) names.add(m.group(1));
        return names;
    }

    @Override
    public <T> T getAdapter(Class<T> required)
    {
        if (required == IContentOutlinePage.class) return required.cast(new OutlinePage());
        return super.getAdapter(required);
    }

    private class OutlinePage extends ContentOutlinePage
    {
        @Override
        public void createControl(Composite parent)
        {
            super.createControl(parent);
            getTreeViewer().setContentProvider(new ITreeContentProvider() {
                public Object[] getElements(Object input) { return (Object[]) input; }
                public Object[] getChildren(Object element) { return new Object[0]; }
                public Object getParent(Object element) { return null; }
                public boolean hasChildren(Object element) { return false; }
            });
            getTreeViewer().setLabelProvider(new LabelProvider() {
                @Override
                public String getText(Object element) { return ((MarkElement) element).getLabel(element); }
            });
            String text = getDocumentProvider().getDocument(getEditorInput()).get();
            getTreeViewer().setInput(procedureNames(text).stream().map(name -> new PliElement(name + " : PROCEDURE", 2)).toArray()); //$NON-NLS-1$
            MenuManager menu = new MenuManager();
            menu.add(new Separator("additions")); //$NON-NLS-1$
            getTreeViewer().getControl().setMenu(menu.createContextMenu(getTreeViewer().getControl()));
            getSite().registerContextMenu(OUTLINE_MENU_ID, menu, getTreeViewer());
        }
    }
}
