package app.model;

/**
 * One row of the Tab table: a tracker tab (blood sugar, weight, ...) with its status (1 = shown)
 * and its image resource.
 */
public class ReportType {
    int id;
    String TabName;
    int TabStatus;
    int TabImage;

    public ReportType() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return TabName; }
    public String getTitle() { return TabName; }
    public void setName(String name) { TabName = name; }

    public int getStatus() { return TabStatus; }
    public void setStatus(int status) { TabStatus = status; }

    public void setImage(int image) { TabImage = image; }
}
