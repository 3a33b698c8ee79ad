/*
 * Response body of the island endpoint. It carries background music, layered background images,
 * nodes, previous and next buttons, top-right entries, and bottom buttons. Private fields are
 * reached through accessors, but degraded, taskImgs and bottomButtons are public and have none.
 * Any field the response leaves out stays null, or 0 for degraded.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.util.List;

@SuppressWarnings("unused")
public class LandPathBean {
    private String bgMusic;
    private NextButtonBean nextButton;
    private PreviousButtonBean previousButton;
    private String subTitle;
    private String title;
    /**
     * Each inner list is one layer of image strings. The outer order is kept exactly as received.
     */
    private List<List<String>> layers;
    private List<NodesBean> nodes;
    private List<TopRightEntriesBean> topRightEntries;

    /**
     * An int rather than a boolean, so any non-zero value is a distinct state for the code that
     * reads it.
     */
    public int degraded;
    public List<String> taskImgs;
    public List<BottomButton> bottomButtons;

    public String getBgMusic() {
        return bgMusic;
    }

    public List<List<String>> getLayers() {
        return layers;
    }

    public NextButtonBean getNextButton() {
        return nextButton;
    }

    public List<NodesBean> getNodes() {
        return nodes;
    }

    public PreviousButtonBean getPreviousButton() {
        return previousButton;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public List<TopRightEntriesBean> getTopRightEntries() {
        return topRightEntries;
    }

    public void setBgMusic(String bgMusic) {
        this.bgMusic = bgMusic;
    }

    public void setLayers(List<List<String>> layers) {
        this.layers = layers;
    }

    public void setNextButton(NextButtonBean nextButton) {
        this.nextButton = nextButton;
    }

    public void setNodes(List<NodesBean> nodes) {
        this.nodes = nodes;
    }

    public void setPreviousButton(PreviousButtonBean previousButton) {
        this.previousButton = previousButton;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopRightEntries(List<TopRightEntriesBean> topRightEntries) {
        this.topRightEntries = topRightEntries;
    }
}
