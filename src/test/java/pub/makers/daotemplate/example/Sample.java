/*
 * Bean for a sample row: the typed dao maps each camel-case property to its snake_case column,
 * such as userName to user_name.
 */
package pub.makers.daotemplate.example;

import java.util.Date;

/**
 * A row of table sample: camel-case properties in snake_case columns.
 */
public class Sample {
    /**
     * Long to match the key type SampleDao declares.
     */
    private Long id;
    private String userName;
    private Integer score;
    /**
     * Filled by add, as TypedDaoTest checks through date_created.
     */
    private Date dateCreated;
    /**
     * Stays null after add and is set by update.
     */
    private Date lastUpdated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public String toString() {
        // Example prints samples through this format.
        return String.format("Sample[id=%s, userName=%s, score=%s, dateCreated=%s, lastUpdated=%s]",
                id, userName, score, dateCreated, lastUpdated);
    }
}
