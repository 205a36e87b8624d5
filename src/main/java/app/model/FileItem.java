package app.model;

/**
 * A report file (PDF or Excel) in the reports list: path (a file path or a content URI), name,
 * time in milliseconds and size in bytes.
 */
public class FileItem {
    String path;
    String name;
    long lastModified;
    long size;

    public FileItem(String path, String name, long lastModified, long size) {
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
    }

    public String getPath() { return path; }
    public String getName() { return name; }
    public long getDate() { return lastModified; }
    public long getLastModified() { return lastModified; }
    public long getSize() { return size; }
}
