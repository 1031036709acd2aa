package com.ralterix.sdos.bean;

import java.util.List;

/**
 * Wraps a list of KePuDataBean entries under content; the list stays null until set and is
 * returned without copying.
 */
public class KePuBean {

    private List<KePuDataBean> content;

    public List<KePuDataBean> getContent() {
        return content;
    }

    public void setContent(List<KePuDataBean> content) {
        this.content = content;
    }
}
