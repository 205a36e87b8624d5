package app.model;

/**
 * The user's profile, kept as JSON by UserPrefs.setUserProfile: name, relation, birth date in
 * milliseconds (0 = not set) and blood group.
 */
public class ProfileStore {
    String name;
    String relation;
    public long dateMillis;
    String bloodGroup;

    public ProfileStore() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }

    public long getDateMillis() { return dateMillis; }
    public void setDateMillis(long dateMillis) { this.dateMillis = dateMillis; }
    public void setBirthDate(long birthDate) { dateMillis = birthDate; }

    public void setBloodGroup(String bloodGroup) { this.bloodGroup = bloodGroup; }
    public String getBloodGroup() { return bloodGroup; }
}
