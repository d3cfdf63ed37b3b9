/*
 * One comment on a status, as comment/list/ returns it. Every field except id has both a getter
 * and a setter, so a comment can also be built locally. id can be set but has no getter. enabled
 * is a flag, and trusted and created are held as plain strings.
 */
package com.draravex.video.status.downloader.model;

public class Comment {
    private Integer id;
    private String user;
    private String content;
    private String image;
    private boolean enabled;
    private String trusted;
    private String created;

    /**
     * Takes a primitive int, which autoboxes into the Integer field, so this setter never stores
     * null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTrusted() {
        return trusted;
    }

    public void setTrusted(String trusted) {
        this.trusted = trusted;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

}
