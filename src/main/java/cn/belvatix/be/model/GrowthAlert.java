package cn.belvatix.be.model;

import java.util.List;

public class GrowthAlert {
    /**
     * One message per language: index 0 Chinese, 1 English, 2 Turkish.
     */
    private List<String> messages;

    public List<String> getMessages() {
        return messages;
    }
}
