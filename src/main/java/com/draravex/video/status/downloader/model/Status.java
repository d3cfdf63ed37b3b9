/*
 * One status record as the status endpoints return it, plus a few fields for list state. Server
 * fields cover text, counters, media strings, the author and reaction counts. Among the reactions
 * only love has a setter. setViewType returns this, so a row can be created and added to a list in
 * one expression.
 */
package com.draravex.video.status.downloader.model;

public class Status {
    /**
     * Boxed Integer, so it stays null until it is parsed or set, whereas setId takes an int.
     */
    private Integer id;
    private String title;
    private String description;
    /**
     * The int counters downloads and views default to 0 rather than null when no value is present.
     */
    private int downloads;
    private int views;
    private String thumbnail;
    private String original;
    /**
     * The author is held in two separate fields, user as a string and userid as an int, and each
     * is set on its own.
     */
    private String user;
    private int userid;
    private String tags;
    private boolean review;
    private String userimage;
    /**
     * comments is an int count, while comment is a separate boolean with its own getter and
     * setter.
     */
    private int comments;
    private boolean comment;
    private String created;
    private String extension;
    private String type;
    private String kind;
    /**
     * color and font are plain strings, matching the fields sent by uploadQuote.
     */
    private String color;
    private String font;
    /**
     * Of the six reaction counts only love has a setter, so it is the only one code here can
     * change on an existing object.
     */
    private int like;
    private int love;
    private int woow;
    private int haha;
    private int sad;
    private int angry;
    /**
     * local and path have no default and stay null until they are set.
     */
    private String local;
    private String path;
    // a status row (3) unless a list adds it as another row; DownloadsFragment drops type 0
    private int viewType = 3;
    /**
     * progress and downloading start at 0 and false.
     */
    private int progress;
    private boolean downloading;

    public Integer getId() {
        return id;
    }

    /**
     * The int autoboxes into the Integer id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean getReview() {
        return review;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean getComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getLike() {
        return like;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getWoow() {
        return woow;
    }

    public int getHaha() {
        return haha;
    }

    public int getSad() {
        return sad;
    }

    public int getAngry() {
        return angry;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Returning this allows, for example, new Status().setViewType(6) to be added to a list
     * directly as an ad row.
     */
    public Status setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

}
