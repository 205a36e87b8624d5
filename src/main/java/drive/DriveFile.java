package drive;

/** One backup file on Drive, as a row of the restore list. */
public class DriveFile {
    private final String name;
    private final String path;
    private final String date;
    private final String size;
    private final long timestamp;

    /** path is the Drive file id; timestamp the modified time in millis (the list sorts on it). */
    public DriveFile(String name, String path, String date, String size, long timestamp) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
