package app.model;

/**
 * A local backup zip in the restore list: name (the row's title), path, formatted date (its
 * subtitle), size text (its value) and the time in milliseconds.
 */
public class BackupFile {
    String name;
    String path;
    String date;
    String size;
    long timestamp;

    public BackupFile() {
    }

    public String getName() { return name; }
    public String getTitle() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public String getDate() { return date; }
    public String getSubtitle() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getValue() { return size; }
    public void setSize(String size) { this.size = size; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
