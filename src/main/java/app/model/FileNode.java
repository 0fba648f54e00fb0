/*
 * Holds a file-tree entry as fixed values (index, name, path, size, hash, version, modification
 * time and children) plus a mutable selected flag. The constructor keeps the caller's children
 * list itself, so later changes to that list show here.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class FileNode {
    public final int index;

    public final String name;

    public final String path;

    public final int size;

    public final long modified;

    public final int version;

    public final String hash;
    
    public final List children;
    public boolean selected;

    public FileNode(int index, String name, String path, int size, String hash, int version, long modified, ArrayList children) {
        FileNode exfat = this;
        this.index = index;
        this.name = name;
        this.path = path;
        this.size = size;
        this.hash = hash;
        this.version = version;
        this.modified = modified;
        this.children = children;
    }
}
