/*
 * Read-only pair of a numeric id and a Language, exposed through getters only.
 */
package cn.belvatix.be.model.web;

import cn.belvatix.be.model.Language;

public class CategoryInfo {
    private int id;
    private Language language;

    public int getId() {
        return id;
    }

    public Language getLanguage() {
        return language;
    }
}
