/*
 * Read-only article entry: id, title, summary, three source strings for banner, thumbnail and
 * content, and a read count. The class has no setters, so its values are read only through
 * getters.
 */
package cn.belvatix.be.model.web;

public class KnowledgeInfo {
    private int id;
    private String title;
    private String summary;
    private String banner;
    private String thumbSrc;
    private String contentSrc;
    /**
     * Times read.
     */
    private int click;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBanner() {
        return banner;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public String getContentSrc() {
        return contentSrc;
    }

    public int getClick() {
        return click;
    }
}
