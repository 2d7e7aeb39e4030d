/*
 * Shared helpers that build and tear down what the tests need. connections writes the file that
 * the connection registry reads, and program creates files from PROGRAM_TEXT in project Programs.
 * launch saves a fresh copy of a configuration and starts it in debug mode, and view finds a debug
 * view by program name. answer and waitUntil run the SWT event loop on the UI thread, to answer
 * dialogs and to await changes that come later. cleanUp ends everything and bumps a counter, which
 * stops the answers still pending from the finished test.
 */
package com.ibm.debug.pdt.editors.rdz.tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.debug.pdt.internal.core.BatchLaunchDelegate;
import com.ibm.debug.pdt.internal.editors.rdz.RdzEditorUtilities;
import com.ibm.debug.pdt.internal.ui.BatchLaunchShortcut;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/** Shared set-up of the tests: connections, PL/I programs, debug sessions and dialogs. */
public class TestSupport
{
    /**
     * Counts the cleanUps so far. answer captures it, so a poller left over from an earlier test
     * stops instead of answering a later test's dialog.
     */
    private static int fTest;

    public static final String PROGRAM_TEXT = "PROC1 : PROCEDURE OPTIONS(MAIN);\n  DCL TOTAL FIXED BIN(31);\n" //$NON-NLS-1$
            + "  TOTAL = 1;\nSUB2: PROC;\nEND SUB2;\nEND PROC1;\n"; //$NON-NLS-1$

    /** Writes the connections file that the stand-in connection registry reads. */
    public static void connections(String... lines) throws IOException
    {
        // The path is the system property named by ConnectionUtilities.CONNECTIONS_FILE.
        // Files.write replaces the whole file, so each call sets the full list of connections.
        Files.write(Path.of(System.getProperty(ConnectionUtilities.CONNECTIONS_FILE)), List.of(lines));
    }

    /** The name of the property group current for the debug view files, or null. */
    public static String currentGroup()
    {
        IPropertyGroup group = RdzEditorUtilities.getCurrentAssociatedPropertyGroup();
        return group == null ? null : group.getName();
    }

    public static void showSelectDialog(boolean show)
    {
        // Stored in the instance scope of the rdz editors node. cleanUp sets it back to true.
        InstanceScope.INSTANCE.getNode("com.ibm.debug.pdt.editors.rdz").putBoolean("SHOW_SELECT_PROP_DIALOG", show); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** A PL/I program of the workspace, project Programs. */
    public static IFile program(String name) throws CoreException
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Programs"); //$NON-NLS-1$
        // The project and file are created only when missing, so an existing file keeps its text.
        if (!project.exists()) project.create(null);
        project.open(null);
        IFile file = project.getFile(name);
        if (!file.exists()) file.create(new ByteArrayInputStream(PROGRAM_TEXT.getBytes()), true, null);
        return file;
    }

    /** Starts a debug session of a new launch configuration of the program, with attributes given as name, value pairs. */
    public static ILaunch launch(String program, String... attributes) throws CoreException
    {
        // System.nanoTime makes the copy's name unique, so every launch gets a new configuration,
        // even for the same program.
        ILaunchConfigurationWorkingCopy copy = BatchLaunchShortcut.configuration(program(program)).copy(program + System.nanoTime());
        // Attributes come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < attributes.length; i += 2) copy.setAttribute(attributes[i], attributes[i + 1]);
        // doSave gives the saved configuration, which the returned launch refers to.
        return copy.doSave().launch(ILaunchManager.DEBUG_MODE, null);
    }

    /** The open debug view of a program, or null. */
    public static IEditorPart view(String program)
    {
        for (IEditorReference ref : page().getEditorReferences()) {
            // Only editors with the view editor id and the program's name count. getEditor(true)
            // restores the editor when needed.
            if (ref.getId().equals(BatchLaunchDelegate.VIEW_EDITOR_ID) && ref.getName().equals(program)) return ref.getEditor(true);
        }
        return null;
    }

    /** Ends all sessions, closes all editors and stops the answers of the test. */
    public static void cleanUp() throws CoreException
    {
        // Bumping the counter makes every answer still polling from this test return without
        // acting.
        fTest++;
        // Passing false closes the editors without saving or prompting.
        page().closeAllEditors(false);
        ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
        for (ILaunch launch : manager.getLaunches()) {
            launch.terminate();
            manager.removeLaunch(launch);
        }
        // Deleting the configurations keeps the uniquely named copies from piling up across tests.
        for (ILaunchConfiguration config : manager.getLaunchConfigurations()) config.delete();
        showSelectDialog(true);
    }

    public static IWorkbenchPage page()
    {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    /** Runs the UI's events until the condition holds; fails after 10 seconds. */
    public static void waitUntil(BooleanSupplier condition)
    {
        Display display = Display.getCurrent();
        // The deadline is 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // When no event is pending, a 20 ms no-op timer wakes sleep, so the condition is
            // polled again even if nothing else happens.
            if (!display.readAndDispatch()) {
                display.timerExec(20, () -> { });
                display.sleep();
            }
        }
        // Fails when the deadline has passed and the condition is still false.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Answers the next dialog with the given title once it is open: the action gets its shell, then
     * the button with the given label is pressed. Returns a flag set when the dialog was shown.
     */
    public static boolean[] answer(String title, Consumer<Shell> action, String button)
    {
        boolean[] shown = { false };
        Display display = Display.getCurrent();
        // The counter's value at arming time. Once cleanUp changes it, the check returns without
        // rescheduling.
        int test = fTest;
        // A one-element array lets the lambda schedule itself again.
        Runnable[] check = new Runnable[1];
        check[0] = () -> {
            if (test != fTest) return;
            for (Shell shell : display.getShells()) {
                // Only a visible shell whose title matches exactly counts.
                if (title.equals(shell.getText()) && shell.isVisible()) {
                    shown[0] = true;
                    action.accept(shell);
                    Button b = find(shell, Button.class, button);
                    b.notifyListeners(SWT.Selection, new Event());
                    return;
                }
            }
            // The dialog is not open yet, so the check runs again after 50 ms. It keeps polling
            // until a dialog appears or the test ends.
            display.timerExec(50, check[0]);
        };
        display.timerExec(50, check[0]);
        // The flag is set later, on the UI thread, so it is meaningful only after the dialog
        // should have been answered.
        return shown;
    }

    /** The first control of the class under the composite whose text is the given one, or any text when null. */
    public static <T extends Control> T find(Composite parent, Class<T> type, String text)
    {
        for (Control child : parent.getChildren()) {
            // Text is compared only for Buttons and Labels. Any other control matches only when
            // text is null.
            if (type.isInstance(child) && (text == null || text.equals(child instanceof Button b ? b.getText()
                    : child instanceof Label l ? l.getText() : null))) return type.cast(child);
            // Depth-first: a composite's subtree is searched before its later siblings.
            if (child instanceof Composite c) {
                T found = find(c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
