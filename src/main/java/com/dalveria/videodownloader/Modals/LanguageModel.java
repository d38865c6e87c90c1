package com.dalveria.videodownloader.Modals;

/**
 * One row of the language list: the name shown, its locale code (tag) and whether it is ticked.
 */
public class LanguageModel {
    private final String language;
    private final String tag;
    /**
     * The only mutable field. Re-ticking a row changes this value; no new model is needed.
     */
    private boolean selected;

    public LanguageModel(String language, String tag, boolean selected) {
        this.language = language;
        this.tag = tag;
        this.selected = selected;
    }

    public String getLanguage() {
        return language;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
