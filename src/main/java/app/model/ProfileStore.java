package app.model;

/**
 * The user's profile, kept as JSON by UserPrefs.setUserProfile: name, birth date in milliseconds
 * (0 = not set) and blood group, which Settings' profile dialog names the relation.
 */
public class ProfileStore {
    String name;
    public long dateMillis;
    String bloodGroup;

    public ProfileStore() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getRelation() { return bloodGroup; }
    public void setRelation(String relation) { this.bloodGroup = relation; }

    public long getDateMillis() { return dateMillis; }
    public void setDateMillis(long dateMillis) { this.dateMillis = dateMillis; }
    public void setBirthDate(long birthDate) { dateMillis = birthDate; }

    public void setBloodGroup(String bloodGroup) { this.bloodGroup = bloodGroup; }
    public String getBloodGroup() { return bloodGroup; }
}
