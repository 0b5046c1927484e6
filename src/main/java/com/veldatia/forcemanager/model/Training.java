/*
 * Mutable bean for one training video entry, with two sets of texts: title and description for the
 * dashboard card, and titleList and descriptionList for the training list. link and action hold
 * text, track holds the tracking name, and icon holds an int. Each setter stores its value as
 * given.
 */
package com.veldatia.forcemanager.model;

/**
 * A training video card: texts for the dashboard card and for the training list, link, icon and
 * tracking name.
 */
public class Training {

    /**
     * A primitive int, so a training whose id was never set reads 0.
     */
    private int id;
    private String title;
    private String description;
    private String action;
    private String link;
    private int icon;
    private String titleList;
    private String descriptionList;
    private String track;

    public int getId() {
        return id;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitleList() {
        return titleList;
    }

    public void setTitleList(String titleList) {
        this.titleList = titleList;
    }

    public String getDescriptionList() {
        return descriptionList;
    }

    public void setDescriptionList(String descriptionList) {
        this.descriptionList = descriptionList;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }
}
