package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.SaveImage;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 *
 * <p>This class creates a frame containing a menu bar, and the plot panel added to the center.
 */
public class PlotFrame extends JFrame
{
    /**
     * Receives the save request and, when it is a SwingZoomPlotPanel, this frame as its stage. It
     * is null for the no-argument constructor.
     */
    protected Component application;
    
    /**
    * Creates new PlotFrame
    */
    public PlotFrame()
    {
        initComponents();
    }
    
    
    /**
     * Construct PlotFrame containing a <tt>Component</tt> and a given title.
     *
     * @param plot    the <tt>Component</tt> to display (under the menu bar)
     * @param isScroll <code>true</code> if the <code>plot</code> Component is to be added
     * to a <code>JScrollaPane</code>, otherwise <code>false</code>.
     * @param title     the String title of the Frame
     */
    public PlotFrame(Component plot, String title, boolean isScroll)
    {
        super(title);
        
        application = plot;
        
        if (isScroll) {
            getContentPane().add(new JScrollPane(plot), BorderLayout.CENTER);
        } else {
            getContentPane().add(plot, BorderLayout.CENTER);
        }
        
        initComponents();
    }
    
    
    /**
     * Construct PlotFrame containing a <tt>Component</tt> and a given title.
     *
     * @param plot    the <tt>Component</tt> to display (under the menu bar)
     * @param title     the String title of the Frame
     */
    public PlotFrame(Component plot, String title)
    {
        super(title);
        
        application = plot;
        
        getContentPane().add(plot, BorderLayout.CENTER);
        initComponents();
    }

    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    protected final void initComponents()
    {
        menuBar      = new JMenuBar();
        fileMenu     = new JMenu();
        exitMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();

        // Heavyweight popups let the menu show above heavyweight components in the content pane.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        fileMenu.setText("File");

        saveMenuItem.setText("Save");
        fileMenu.add(saveMenuItem);

        saveMenuItem.addActionListener(this::saveMenuItemActionPerformed);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(this::exitMenuItemActionPerformed);
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        setJMenuBar(menuBar);
        
        // Window events reach processWindowEvent even without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // This overrides the EXIT_ON_CLOSE set above, so closing the frame disposes only this
        // window.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        if (application instanceof SwingZoomPlotPanel) {
            SwingZoomPlotPanel zoom_panel = (SwingZoomPlotPanel) application;
            zoom_panel.setStage(this);
        }
    }
    
    
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenuBar menuBar;
    private JMenuItem saveMenuItem;
    
    
    private void exitMenuItemActionPerformed(ActionEvent evt) {
        // Disposes only this frame and does not exit the JVM.
        dispose();
    }
    
    
    private void saveMenuItemActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        
        FileExtFilter jpgFilter = new FileExtFilter("jpg", "Image jpeg File");
        fc.addChoosableFileFilter(jpgFilter);
        fc.setDialogTitle("Save Plot As ...");
        
        int returnVal = fc.showSaveDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fullName = fc.getSelectedFile().getPath();
            
            try {
                // Saving needs application to implement SaveImage. The path is passed as typed,
                // and the format follows its extension. Any exception, including a failed cast,
                // is reported in a message.
                SaveImage save_image = (SaveImage) application;
                save_image.save(fullName,SaveImage.getImageType(fullName));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Could not save " + fullName + ": " + e,
                        "Save Plot", JOptionPane.ERROR_MESSAGE);
            }
        }
    }    
    
    
    public static void main(String[] args) { }
    
}
