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
    
    public FileExtFilter(String file_ext, String description)
    {
        this.file_ext = file_ext;
        this.description = description;
    }
    
    @Override
    public String getDescription()
    {
        return description;
    }
    
    //  Accept folders, to move through, and files with the specified extension
    @Override
    public boolean accept(File file)
    {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        // The text after the last dot is compared, ignoring case. "plot.JPG" and "plot.v2.jpg"
        // match "jpg". Names with no dot never match.
        String [] split = name.split("\\.");
        if (split.length > 1) {
            return (split[split.length - 1].toLowerCase().equals(file_ext.toLowerCase()));
        } else {
            return false;
        }
    }
}
