package com.branorio.plot.y2.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A simple FileExtFilter to be used with an JFileChooser. Choose
 * files based on its extension. A call to setFileFilter(FileExtFilter)
 * or addChoosableFileFilter(FileExtFilter) from the JFileChooser to
 * establish this filter.
 */
public class FileExtFilter extends FileFilter
{
    private final String file_ext;
    private final String description;
    
    public FileExtFilter(String file_ext, String des)
    {
        this.file_ext = file_ext;
        this.description = des;
    }
    
    @Override
    public String getDescription()
    {
        return description;
    }
    
    //  Accept files with the specified extension
    @Override
    public boolean accept(File file)
    {
        String name = file.getName();
        // Only the text between the first and second dot is compared, ignoring case. "plot.JPG"
        // matches "jpg", while "plot.v2.jpg" compares "v2". Names with no dot never match.
        String [] split = name.split("\\.");
        if (split.length > 1) {
            return (split[1].toLowerCase().equals(file_ext.toLowerCase()));
        } else {
            return false;
        }
    }
}
