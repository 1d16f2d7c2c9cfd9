package pub.makers.daotemplate.example;

/**
 * A row of table note, read through the entity service: its properties are the column names.
 */
public class Note {
    private String id;
    private String title;
    private Integer hits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getHits() {
        return hits;
    }

    public void setHits(Integer hits) {
        this.hits = hits;
    }

    @Override
    public String toString() {
        return String.format("Note[id=%s, title=%s, hits=%s]", id, title, hits);
    }
}
